/*
 * Callback reporting a row's position, its EventTable item and checked state.
 */
package com.velrinia.tazkereh.controllers.interfaces.samiEvent;

import com.velrinia.tazkereh.model.EventTable;

public interface deleteListFatehe {
     void ListItemOnClickFatehe(int pos,EventTable value, boolean isChecked);
}
