/*
 * Mutable record of one Sahifeh title row. Its six fields match the columns that
 * SahifeTitleDao_Impl binds for insert and update and maps back on reads.
 */
package com.velrinia.tazkereh.dbroom.models.sahife;

public class SahifeTitleModelDb {
    /**
     * id is the key the DAO's update matches on. A value of 0 means unset and is inserted as NULL.
     */
    private int id;
    private int id_;
    private String title;
    private String arabic;
    private String translation;
    /**
     * fav is stored as 1 or 0, and reads treat any non-zero value as true.
     */
    private boolean fav;

    public SahifeTitleModelDb() {
    }

    /**
     * Leaves id at 0. An object built here inserts with a new key, but cannot update an existing
     * row until setId gives it that row's id.
     */
    public SahifeTitleModelDb(int id_, String title, String arabic, String translation, boolean fav) {
        this.id_ = id_;
        this.title = title;
        this.arabic = arabic;
        this.translation = translation;
        this.fav = fav;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArabic() {
        return arabic;
    }

    public void setArabic(String arabic) {
        this.arabic = arabic;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public boolean isFav() {
        return fav;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }
}
