/*
 * Three callbacks, each given a HadisActiveModel and an int position; the checkbox one also
 * receives a boolean isChecked between them.
 */
package com.velrinia.tazkereh.controllers.interfaces.hadis;

import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisActiveModel;

public interface HadisActiveItemInteraction {
    void hadisActiveListEditItemOnClick(HadisActiveModel hadisActiveModel, int position);

    void hadisActiveListItemOnClick(HadisActiveModel hadisActiveModel, int position);

    void hadisActiveCheckBoxItemOnClick(HadisActiveModel hadisActiveModel, boolean isChecked, int position);
}
