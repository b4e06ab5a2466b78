/*
 * Callback contract for an adiye title row, fired by AdiyeTitleViewHolderNew for a title tap or a
 * share tap.
 */
package com.velrinia.tazkereh.controllers.interfaces.adiye;

import com.velrinia.tazkereh.model.adiye_new.adiye_list.AdiyeListTitleDataModel;

public interface AdiyeItemInteractionNew {

    void adiyeTitleItemOnClick(AdiyeListTitleDataModel data);

    void adiyeShareItemOnClick(AdiyeListTitleDataModel data);
}
