/*
 * Wraps one stored Iterator as a raw Iterable, and each iterator() call passes that same iterator
 * to Util.iteratorOf.
 */
package com.velrinia.tazkereh.util;

import java.util.Iterator;

public final class IteratorIterable implements Iterable {
    private final Iterator iterator;

    public IteratorIterable(Iterator iterator) {
        this.iterator = iterator;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return Util.iteratorOf(this.iterator);
    }
}
