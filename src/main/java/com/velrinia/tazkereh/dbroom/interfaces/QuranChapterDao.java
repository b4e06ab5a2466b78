/*
 * Declares the chapter store's operations: insert one chapter, update one, delete all, and read
 * all as a list or a single object.
 */
package com.velrinia.tazkereh.dbroom.interfaces;

import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranChapterModel;

import java.util.List;

public interface QuranChapterDao {

    void insertAll(QuranChapterModel quranChapterModel);

    void updateChapter(QuranChapterModel quranChapterModel);

    void clearDB();

    List<QuranChapterModel> getAllChapterList();

    QuranChapterModel getAllChapterObject();

}
