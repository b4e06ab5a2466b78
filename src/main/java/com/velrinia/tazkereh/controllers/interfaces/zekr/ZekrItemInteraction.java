/*
 * Callbacks for ZekrModel rows, reporting a row click or an edit click with the position.
 */
package com.velrinia.tazkereh.controllers.interfaces.zekr;

import com.velrinia.tazkereh.dbroom.models.ZekrModel;

public interface ZekrItemInteraction {
    void zekrListItemOnClick(ZekrModel zekrModel,int position);

    void zekrListEditItemOnClick(ZekrModel zekrModel, int position);
}
