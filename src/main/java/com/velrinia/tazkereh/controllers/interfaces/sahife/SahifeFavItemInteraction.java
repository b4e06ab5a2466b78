/*
 * Two callbacks on a SahifeFavModel with an int type; the second appends a favicon string.
 */
package com.velrinia.tazkereh.controllers.interfaces.sahife;

import com.velrinia.tazkereh.dbroom.models.sahife.SahifeFavModel;

public interface SahifeFavItemInteraction {
    void sahifeTitleItemOnClick(SahifeFavModel sahifeModel, int type);
    void sahifeTitleFavItemOnClick(SahifeFavModel sahifeModel, int type, String favicon);
}
