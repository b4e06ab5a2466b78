/*
 * Same two-callback shape as AdiyeFavItemInteraction but typed to AdiyeTitleModelDb; only the
 * favicon method adds a string.
 */
package com.velrinia.tazkereh.controllers.interfaces.adiye;

import com.velrinia.tazkereh.dbroom.models.adiye.AdiyeTitleModelDb;

public interface AdiyeItemInteraction {
    void adiyeTitleFavItemOnClick(AdiyeTitleModelDb adiyeModel, String favicon);
    void adiyeTitleItemOnClick(AdiyeTitleModelDb adiyeModel);
}
