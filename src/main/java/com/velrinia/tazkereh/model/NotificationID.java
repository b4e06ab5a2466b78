/*
 * Hands out increasing ints from one shared atomic counter, so concurrent calls never get the same
 * value; the first call returns 6.
 */
package com.velrinia.tazkereh.model;

import java.util.concurrent.atomic.AtomicInteger;

public class NotificationID {
    private final static AtomicInteger counter = new AtomicInteger(5);
    public static int getID() {
        return counter.incrementAndGet();
    }
}
