/*
 * Separate click and long-click callbacks with identical parameters, a QuranContentModel and an
 * int verseOrder, so implementers distinguish them only by method.
 */
package com.velrinia.tazkereh.controllers.interfaces.quran;

import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranContentModel;

public interface QuranBelrotroContentItemInteraction {

    void quranBelrotroCotentListItemOnClick(QuranContentModel quranContentModel, int verseOrder);

    void quranBelrotroCotentListItemOnLongClick(QuranContentModel quranContentModel, int verseOrder);

}
