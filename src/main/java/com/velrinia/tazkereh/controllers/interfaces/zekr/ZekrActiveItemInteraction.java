/*
 * Callbacks through which rows of ZekrActiveModel items report a row click, an edit click or a
 * checkbox change, each with the row position.
 */
package com.velrinia.tazkereh.controllers.interfaces.zekr;

import com.velrinia.tazkereh.dbroom.models.zekr.ZekrActiveModel;

public interface ZekrActiveItemInteraction {
    void zekrActiveListItemOnClick(ZekrActiveModel zekrActiveModel, int position);

    void zekrActiveListEditItemOnClick(ZekrActiveModel zekrActiveModel, int position);

    void zekrActiveCheckBoxItemOnClick(ZekrActiveModel zekrActiveModel, boolean isChecked , int position);
}
