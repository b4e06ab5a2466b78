/*
 * Two callbacks taking a NahjKhotbeTitleModelDb and an int position, in that order; the favicon
 * variant appends a string as its last argument.
 */
package com.velrinia.tazkereh.controllers.interfaces.nahj;

import com.velrinia.tazkereh.dbroom.models.nahj.NahjKhotbeTitleModelDb;

public interface NahjKhotbeItemInteraction {
    void najhKhotbeTitleItemOnClick(NahjKhotbeTitleModelDb nahjTitleModelDb, int position);
    void najhKhotbeTitleFavItemOnClick(NahjKhotbeTitleModelDb nahjKhotbeTitleModelDb, int position, String favicon);
}
