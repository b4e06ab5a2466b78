/*
 * Two callbacks on a NahjTitleSearchModel; here the int is named type rather than position, and
 * the second adds a favicon string.
 */
package com.velrinia.tazkereh.controllers.interfaces.nahj;

import com.velrinia.tazkereh.dbroom.models.nahj.NahjTitleSearchModel;

public interface NahjItemInteraction {
    void najhTitleItemOnClick(NahjTitleSearchModel nahjTitleModelDb, int type);
    void najhTitleFavItemOnClick(NahjTitleSearchModel nahjTitleModelDb, int type, String favicon);
}
