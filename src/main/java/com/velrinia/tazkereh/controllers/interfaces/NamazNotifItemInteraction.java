/*
 * Declares one no-argument callback, so no item data or position reaches implementers.
 */
package com.velrinia.tazkereh.controllers.interfaces;

public interface NamazNotifItemInteraction {
    public void namazNotifListItemOnClick();
}
