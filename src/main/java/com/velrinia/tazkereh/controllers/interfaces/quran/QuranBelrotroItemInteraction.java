package com.velrinia.tazkereh.controllers.interfaces.quran;

import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranBelrotroModel;

/**
 * Receives belrotroId and title as separate arguments alongside the model.
 */
public interface QuranBelrotroItemInteraction {
    void quranBelrotroListItemOnClick(QuranBelrotroModel quranBelrotroModel, int belrotroId, String title);
}
