/*
 * One callback receiving a HadisEmamModel2, a type string and an int position.
 */
package com.velrinia.tazkereh.controllers.interfaces.hadis;

import com.velrinia.tazkereh.model.hadis_reminder.HadisEmamModel2;

public interface HadisEmamItemInteraction {
    void hadisEmamListItemOnClick(HadisEmamModel2 hadisEmamModel, String type, int position);
}
