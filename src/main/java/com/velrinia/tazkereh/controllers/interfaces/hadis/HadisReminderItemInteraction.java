/*
 * Three callbacks on a HadisTotalModel, each with an int named positionInDb; the checkbox callback
 * also takes a boolean isChecked before that int.
 */
package com.velrinia.tazkereh.controllers.interfaces.hadis;

import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisTotalModel;

public interface HadisReminderItemInteraction {
    void hadisListEditItemOnClick(HadisTotalModel hadisTotalModel, int positionInDb);
    void hadisListItemOnClick(HadisTotalModel hadisTotalModel, int positionInDb);
    void hadisListCheckBoxItemOnClick(HadisTotalModel hadisTotalModel, boolean isChecked, int positionInDb);
}
