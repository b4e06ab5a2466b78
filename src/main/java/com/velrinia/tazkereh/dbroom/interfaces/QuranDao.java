/*
 * Declares operations on Quran rows: insert, update or delete one model, delete all, and read all
 * as a list or single object.
 */
package com.velrinia.tazkereh.dbroom.interfaces;

import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranModel;

import java.util.List;

public interface QuranDao {

    void insertAll(QuranModel quranModel);

    void updateQuran(QuranModel quranModel);

    void deleteQuran(QuranModel quranModel);

    void clearDB();

    List<QuranModel> getAllQuranList();

    QuranModel getAllQuranObject();

}
