/*
 * Same shape as SahifeFavItemInteraction but typed to SahifeTitleModelDb: an int type on both,
 * plus a favicon string on the second.
 */
package com.velrinia.tazkereh.controllers.interfaces.sahife;

import com.velrinia.tazkereh.dbroom.models.sahife.SahifeTitleModelDb;

public interface SahifeTitleItemInteraction {
    void sahifeTitleItemOnClick(SahifeTitleModelDb sahifeModel, int type);
    void sahifeTitleFavItemOnClick(SahifeTitleModelDb sahifeModel, int type, String favicon);
}
