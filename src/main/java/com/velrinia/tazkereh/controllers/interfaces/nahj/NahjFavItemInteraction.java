/*
 * Two callbacks on a NahjTotalFavModel with no position argument; only the second also receives a
 * favicon string.
 */
package com.velrinia.tazkereh.controllers.interfaces.nahj;

import com.velrinia.tazkereh.dbroom.models.nahj.NahjTotalFavModel;

public interface NahjFavItemInteraction {
    void najhTitleItemOnClick(NahjTotalFavModel nahjTitleModelDb);
    void najhTitleFavItemOnClick(NahjTotalFavModel nahjTitleModelDb, String favicon);
}
