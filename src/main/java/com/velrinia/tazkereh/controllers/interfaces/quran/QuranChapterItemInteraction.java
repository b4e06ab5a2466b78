/*
 * Two callbacks on a QuranChapterModel with an int position; the second places a faviconOn string
 * before the position, the reverse of the Nahj interfaces.
 */
package com.velrinia.tazkereh.controllers.interfaces.quran;

import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranChapterModel;

public interface QuranChapterItemInteraction {
    void quranSoorehTitleListItemOnClick(QuranChapterModel quranChapterModel, int position);

    void quranSoorehFavListItemOnClick(QuranChapterModel quranChapterModel, String faviconOn, int position);
}
