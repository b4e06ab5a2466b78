/*
 * Callback reporting a clicked row's position and a boolean flag.
 */
package com.velrinia.tazkereh.controllers.interfaces.samiEvent;

public interface deleteListFateheClick {
    void ListItemOnClickFatehe(int pos, boolean value);
}
