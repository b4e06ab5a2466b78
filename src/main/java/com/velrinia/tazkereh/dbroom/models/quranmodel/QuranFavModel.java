/*
 * Holds one favourite-chapter record: id, sooreh_id, title, aye_count, nozol and fav, kept in
 * private fields and read or written only through plain accessors.
 */
package com.velrinia.tazkereh.dbroom.models.quranmodel;

public class QuranFavModel {
    private int id;
    private int sooreh_id;
    private String title;
    private int aye_count;
    private String nozol;
    private boolean fav;

    /**
     * Unlike QuranChapterModel, this takes id as an argument and has no no-argument constructor.
     * Its order puts aye_count before nozol, the reverse of QuranChapterModel.
     */
    public QuranFavModel(int id, int sooreh_id, String title, int aye_count, String nozol, boolean fav) {
        this.id = id;
        this.sooreh_id = sooreh_id;
        this.title = title;
        this.aye_count = aye_count;
        this.nozol = nozol;
        this.fav = fav;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getSooreh_id() {
        return sooreh_id;
    }

    public void setSooreh_id(int sooreh_id) {
        this.sooreh_id = sooreh_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAye_count() {
        return aye_count;
    }

    public void setAye_count(int aye_count) {
        this.aye_count = aye_count;
    }

    public String getNozol() {
        return nozol;
    }

    public void setNozol(String nozol) {
        this.nozol = nozol;
    }

    public boolean isFav() {
        return fav;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }
}
