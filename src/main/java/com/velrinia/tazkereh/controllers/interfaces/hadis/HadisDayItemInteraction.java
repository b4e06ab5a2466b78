/*
 * One callback receiving a HadisDaysModel, a type string and an int position.
 */
package com.velrinia.tazkereh.controllers.interfaces.hadis;

import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisDaysModel;

public interface HadisDayItemInteraction {
    void hadisDayListItemOnClick(HadisDaysModel hadisDaysModel, String type, int position);
}
