/*
 * Base for events whose subclasses set the title and holiday flag the getters return.
 */
package com.velrinia.tazkereh.entity;

public abstract class AbstractEvent {

    protected String title;
    protected boolean holiday;

    public String getTitle() {
        return title;
    }

    public boolean isHoliday() {
        return holiday;
    }
}
