/*
 * Same pattern for NahjNamehTitleModelDb: both callbacks get the model and an int position, and
 * the second also takes a favicon string.
 */
package com.velrinia.tazkereh.controllers.interfaces.nahj;

import com.velrinia.tazkereh.dbroom.models.nahj.NahjNamehTitleModelDb;

public interface NahjNamehItemInteraction {
    void najhNamehTitleItemOnClick(NahjNamehTitleModelDb nahjTitleModelDb, int position);
    void najhNamehTitleFavItemOnClick(NahjNamehTitleModelDb nahjNamehTitleModelDb, int position, String favicon);
}
