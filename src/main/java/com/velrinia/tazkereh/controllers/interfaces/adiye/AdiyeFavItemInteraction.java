/*
 * Pairs two callbacks on an AdiyeFavModel: one also carries a favicon string, the other passes
 * only the model.
 */
package com.velrinia.tazkereh.controllers.interfaces.adiye;

import com.velrinia.tazkereh.dbroom.models.adiye.AdiyeFavModel;

public interface AdiyeFavItemInteraction {
    void adiyeTitleFavItemOnClick(AdiyeFavModel adiyeModel, String favicon);
    void adiyeTitleItemOnClick(AdiyeFavModel adiyeModel);
}
