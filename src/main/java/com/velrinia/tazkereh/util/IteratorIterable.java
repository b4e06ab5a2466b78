package com.velrinia.tazkereh.util;

import java.util.Iterator;

/**
 * Adapts one Iterator to Iterable; every iterator() call passes the same stored iterator to Util.
 */
public final class IteratorIterable implements Iterable {
    private final Iterator iterator;

    public IteratorIterable(Iterator it) {
        this.iterator = it;
    }

    @Override // java.lang.Iterable
    public final Iterator iterator() {
        return Util._lambda$iteratorToIterable$1(this.iterator);
    }
}
