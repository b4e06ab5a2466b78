/*
 * Holds one chapter record with an int id, sooreh_id, title, nozol text, aye_count, revel and a
 * fav flag, all read and written through plain accessors.
 */
package com.velrinia.tazkereh.dbroom.models.quranmodel;

public class QuranChapterModel {
    private int id;
    private int sooreh_id;
    private String title;
    private String nozol;
    private int aye_count;
    private int revel;
    private boolean fav;

    /**
     * Leaves every int at 0, both strings null and fav false until the setters are called.
     */
    public QuranChapterModel() {

    }

    /**
     * id is not among the arguments and stays 0. The order here is title, nozol, aye_count, while
     * QuranFavModel takes title, aye_count, nozol, so copying a call between the two needs care.
     */
    public QuranChapterModel(int sooreh_id, String title, String nozol, int aye_count, int revel, boolean fav) {
        this.sooreh_id = sooreh_id;
        this.title = title;
        this.nozol = nozol;
        this.aye_count = aye_count;
        this.revel = revel;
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

    public String getNozol() {
        return nozol;
    }

    public void setNozol(String nozol) {
        this.nozol = nozol;
    }

    public int getAye_count() {
        return aye_count;
    }

    public void setAye_count(int aye_count) {
        this.aye_count = aye_count;
    }

    public int getRevel() {
        return revel;
    }

    public void setRevel(int revel) {
        this.revel = revel;
    }

    public boolean isFav() {
        return fav;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }
}
