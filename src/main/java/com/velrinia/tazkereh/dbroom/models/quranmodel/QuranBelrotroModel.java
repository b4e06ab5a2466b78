/*
 * Carries one verse-level row: the ints chapter_id, hizb_id, juz_id, page_id, quran_id and
 * verse_id, a belrotro flag, Arabic and fa text, and a chapter_title, each with a plain getter and
 * setter. It has the same fields as QuranContentModel plus chapter_title.
 */
package com.velrinia.tazkereh.dbroom.models.quranmodel;

public class QuranBelrotroModel {
    /**
     * The fields have package access, so other classes in this package can read or change them
     * without going through the accessors.
     */
    int chapter_id;
    int hizb_id;
    int juz_id;
    boolean belrotro;
    int page_id;
    int quran_id;
    int verse_id;
    String arabic_text;

    /**
     * The argument order matches QuranContentModel's constructor with chapter_title appended. The
     * last three are all Strings, so mixing up arabic_text, fa_text and chapter_title compiles.
     * There is no no-argument constructor.
     */
    public QuranBelrotroModel(int chapter_id, int hizb_id, int juz_id, boolean belrotro, int page_id, int quran_id, int verse_id, String arabic_text, String fa_text, String chapter_title) {
        this.chapter_id = chapter_id;
        this.hizb_id = hizb_id;
        this.juz_id = juz_id;
        this.belrotro = belrotro;
        this.page_id = page_id;
        this.quran_id = quran_id;
        this.verse_id = verse_id;
        this.arabic_text = arabic_text;
        this.fa_text = fa_text;
        this.chapter_title = chapter_title;


    }

    /**
     * Declaring these after the constructor changes nothing: they have no initializers, so they
     * start as null and the constructor then assigns them.
     */
    String fa_text;
    String chapter_title;

    public int getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(int chapter_id) {
        this.chapter_id = chapter_id;
    }

    public int getHizb_id() {
        return hizb_id;
    }

    public void setHizb_id(int hizb_id) {
        this.hizb_id = hizb_id;
    }

    public int getJuz_id() {
        return juz_id;
    }

    public void setJuz_id(int juz_id) {
        this.juz_id = juz_id;
    }

    public boolean isBelrotro() {
        return belrotro;
    }

    public void setBelrotro(boolean belrotro) {
        this.belrotro = belrotro;
    }

    public int getPage_id() {
        return page_id;
    }

    public void setPage_id(int page_id) {
        this.page_id = page_id;
    }

    public int getQuran_id() {
        return quran_id;
    }

    public void setQuran_id(int quran_id) {
        this.quran_id = quran_id;
    }

    public int getVerse_id() {
        return verse_id;
    }

    public void setVerse_id(int verse_id) {
        this.verse_id = verse_id;
    }

    public String getArabic_text() {
        return arabic_text;
    }

    public void setArabic_text(String arabic_text) {
        this.arabic_text = arabic_text;
    }

    public String getFa_text() {
        return fa_text;
    }

    public void setFa_text(String fa_text) {
        this.fa_text = fa_text;
    }

    public String getChapter_title() {
        return chapter_title;
    }

    public void setChapter_title(String chapter_title) {
        this.chapter_title = chapter_title;
    }
}
