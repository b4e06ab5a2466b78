/*
 * Two callbacks, edit and delete, with identical parameters, a HadisDaysModel and its int
 * position, so only the method called tells them apart.
 */
package com.velrinia.tazkereh.controllers.interfaces.hadis;

import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisDaysModel;

public interface HadisAllReminderItemInteraction {
    void hadisListEditItemOnClick(HadisDaysModel hadisDaysModel, int position);
    void hadisListDeleteItemOnClick(HadisDaysModel hadisDaysModel, int position);
}
