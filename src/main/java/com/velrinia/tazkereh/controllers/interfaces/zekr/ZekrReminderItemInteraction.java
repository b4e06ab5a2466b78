/*
 * Callbacks for ZekrTotalModel rows, reporting a row click, an edit click, or a checkbox click
 * with a boolean flag, each with the position.
 */
package com.velrinia.tazkereh.controllers.interfaces.zekr;

import com.velrinia.tazkereh.dbroom.models.zekr.ZekrTotalModel;

public interface ZekrReminderItemInteraction {
    void zekrListItemOnClick(ZekrTotalModel zekrModel,int position);

    void zekrListEditItemOnClick(ZekrTotalModel zekrModel, int position);

    void zekrListCheckBoxItemOnClick(ZekrTotalModel zekrModel, boolean type, int position);
}
