/*
 * Callback for a home list item tap, with no item or position passed along.
 */
package com.velrinia.tazkereh.controllers.interfaces.oqat_home;

public interface HomeOghatItemInteraction {

    void homeOqatListItemOnClick();
}
