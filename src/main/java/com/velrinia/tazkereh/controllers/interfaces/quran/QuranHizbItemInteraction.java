/*
 * One callback taking a boxed Integer hizbNum, which by its type may be null.
 */
package com.velrinia.tazkereh.controllers.interfaces.quran;

public interface QuranHizbItemInteraction {
    void quranHizbListItemOnClick(Integer hizbNum);
}
