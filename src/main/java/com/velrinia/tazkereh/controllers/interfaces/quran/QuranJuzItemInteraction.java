/*
 * One callback given only a boxed Integer juzNum, which may be null by type.
 */
package com.velrinia.tazkereh.controllers.interfaces.quran;

public interface QuranJuzItemInteraction {
    void quranJuzListItemOnClick(Integer juzNum);
}
