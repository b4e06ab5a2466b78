/*
 * Holds one text entry with an Arabic string, a Persian string and an int tbl_title_id, plus two
 * distinct int ids, in a mutable holder with plain getters and setters.
 */
package com.velrinia.tazkereh.dbroom.models.nahj;

public class NahjContentModelDb {
    /**
     * id and id_ are different fields: the four-argument constructor fills id_ but not id, which
     * stays 0 until setId is called. Calling getId where getId_ was meant returns the wrong value
     * without any error.
     */
    private int id, id_;
    private String arabic_text, persian_text;
    private int tbl_title_id;

    public NahjContentModelDb() {
    }

    public NahjContentModelDb(int id_, String arabic_text, String persian_text, int tbl_title_id) {
        this.id_ = id_;
        this.arabic_text = arabic_text;
        this.persian_text = persian_text;
        this.tbl_title_id = tbl_title_id;

    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId_() {
        return id_;
    }

    public void setId_(int id_) {
        this.id_ = id_;
    }

    public String getArabic_text() {
        return arabic_text;
    }

    public void setArabic_text(String arabic_text) {
        this.arabic_text = arabic_text;
    }

    public String getPersian_text() {
        return persian_text;
    }

    public void setPersian_text(String persian_text) {
        this.persian_text = persian_text;
    }

    public int getTbl_title_id() {
        return tbl_title_id;
    }

    public void setTbl_title_id(int tbl_title_id) {
        this.tbl_title_id = tbl_title_id;
    }
}
