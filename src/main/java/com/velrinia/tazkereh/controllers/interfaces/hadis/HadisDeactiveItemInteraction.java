/*
 * Mirrors HadisActiveItemInteraction method for method but typed to HadisDeactiveModel; the
 * checkbox callback likewise adds a boolean isChecked before the position.
 */
package com.velrinia.tazkereh.controllers.interfaces.hadis;

import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisDeactiveModel;

public interface HadisDeactiveItemInteraction {

    void hadisDeactiveListEditItemOnClick(HadisDeactiveModel hadisDeactiveModel, int position);

    void hadisDeactiveListItemOnClick(HadisDeactiveModel hadisDeactiveModel, int position);
    void hadisDeactiveCheckBoxItemOnClick(HadisDeactiveModel hadisDeactiveModel, boolean isChecked, int position);
}
