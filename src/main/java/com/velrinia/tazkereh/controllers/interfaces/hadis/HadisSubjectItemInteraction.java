/*
 * One callback receiving a HadisSubjectModel2, a type string and an int position, the same shape
 * as HadisEmamItemInteraction.
 */
package com.velrinia.tazkereh.controllers.interfaces.hadis;

import com.velrinia.tazkereh.model.hadis_reminder.HadisSubjectModel2;

public interface HadisSubjectItemInteraction {
    void hadisSubjectListItemOnClick(HadisSubjectModel2 hadisSubjectModel, String type, int position);
}
