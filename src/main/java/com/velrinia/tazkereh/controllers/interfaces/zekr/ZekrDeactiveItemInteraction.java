/*
 * Callbacks through which rows of ZekrDeactiveModel items report a row click, an edit click or a
 * checkbox change, each with the row position.
 */
package com.velrinia.tazkereh.controllers.interfaces.zekr;

import com.velrinia.tazkereh.dbroom.models.zekr.ZekrDeactiveModel;

public interface ZekrDeactiveItemInteraction {
    void zekrDeactiveListItemOnClick(ZekrDeactiveModel zekrDeactiveModel, int position);

    void zekrDeactiveListEditItemOnClick(ZekrDeactiveModel zekrDeactiveModel, int position);

    void zekrDeactiveCheckBoxItemOnClick(ZekrDeactiveModel zekrDeactiveModel, boolean isChecked , int position);
}
