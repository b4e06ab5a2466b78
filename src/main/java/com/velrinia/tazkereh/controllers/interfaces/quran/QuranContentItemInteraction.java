/*
 * Click and long-click callbacks sharing a QuranContentModel and an int currentVerse, matching
 * QuranBelrotroContentItemInteraction except for the int's name.
 */
package com.velrinia.tazkereh.controllers.interfaces.quran;

import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranContentModel;

public interface QuranContentItemInteraction {
    void quranCotentListItemOnClick(QuranContentModel quranContentModel, int currentVerse);

    void quranCotentListItemOnLongClick(QuranContentModel quranContentModel, int currentVerse);
}
