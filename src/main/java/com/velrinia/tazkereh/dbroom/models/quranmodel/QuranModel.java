/*
 * Holds one verse row with private fields: an int id separate from quran_id, Arabic and Persian
 * text, chapter, verse, juz, hizb and page ints, and a belrotro flag. It carries the same data as
 * QuranContentModel but names the texts arabic and persian instead of arabic_text and fa_text.
 */
package com.velrinia.tazkereh.dbroom.models.quranmodel;

public class QuranModel {
    /**
     * id and quran_id are independent ints, and no accessor copies one into the other.
     */
    private int id;
    private int quran_id;
    private String arabic;
    private int chapter_id;
    private int verse_id;
    private int juz_id;
    private int hizb_id;
    private int page_id;
    private String persian;
    private boolean belrotro;

    /**
     * Leaves every int at 0, both strings null and belrotro false.
     */
    public QuranModel() {

    }

    /**
     * id is not set and stays 0 until setId is called. Order is quran_id, arabic, chapter, verse,
     * juz, hizb, page, persian, belrotro; the int arguments can be swapped without a compile error.
     */
    public QuranModel(int quran_id, String arabic, int chapter_id, int verse_id, int juz_id, int hizb_id, int page_id, String persian, boolean belrotro) {
        this.quran_id = quran_id;
        this.arabic = arabic;
        this.chapter_id = chapter_id;
        this.verse_id = verse_id;
        this.juz_id = juz_id;
        this.hizb_id = hizb_id;
        this.page_id = page_id;
        this.persian = persian;
        this.belrotro = belrotro;
    }

    /**
     * Each accessor below reads or writes its field directly, with no checks on range or null.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getQuran_id() {
        return quran_id;
    }

    public void setQuran_id(int quran_id) {
        this.quran_id = quran_id;
    }

    public String getArabic() {
        return arabic;
    }

    public void setArabic(String arabic) {
        this.arabic = arabic;
    }

    public int getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(int chapter_id) {
        this.chapter_id = chapter_id;
    }

    public int getVerse_id() {
        return verse_id;
    }

    public void setVerse_id(int verse_id) {
        this.verse_id = verse_id;
    }

    public int getJuz_id() {
        return juz_id;
    }

    public void setJuz_id(int juz_id) {
        this.juz_id = juz_id;
    }

    public int getHizb_id() {
        return hizb_id;
    }

    public void setHizb_id(int hizb_id) {
        this.hizb_id = hizb_id;
    }

    public int getPage_id() {
        return page_id;
    }

    public void setPage_id(int page_id) {
        this.page_id = page_id;
    }

    public String getPersian() {
        return persian;
    }

    public void setPersian(String persian) {
        this.persian = persian;
    }

    public boolean isBelrotro() {
        return belrotro;
    }

    public void setBelrotro(boolean belrotro) {
        this.belrotro = belrotro;
    }
}
