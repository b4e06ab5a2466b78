/*
 * Two callbacks on a NahjHekmatTitleModelDb, each with an int position; the second adds a favicon
 * string after the position.
 */
package com.velrinia.tazkereh.controllers.interfaces.nahj;

import com.velrinia.tazkereh.dbroom.models.nahj.NahjHekmatTitleModelDb;

public interface NahjHekmatItemInteraction {
    void nahjHekmatTitleItemOnClick(NahjHekmatTitleModelDb nahjTitleModelDb, int position);
    void nahjHekmatTitleFavItemOnClick(NahjHekmatTitleModelDb nahjTitleModelDb, int position, String favicon);
}
