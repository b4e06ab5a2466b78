/*
 * Two callbacks on a QuranFavModel without any position; the second also takes a faviconOn string.
 */
package com.velrinia.tazkereh.controllers.interfaces.quran;

import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranFavModel;

public interface QuranFavItemInteraction {
    void quranSoorehTitleListItemOnClick(QuranFavModel quranFavModel);

    void quranSoorehFavListItemOnClick(QuranFavModel quranFavModel, String faviconOn);
}
