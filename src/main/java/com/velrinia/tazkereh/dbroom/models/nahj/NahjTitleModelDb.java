/*
 * Mutable record of one Nahj title row. Its fields match the id, id_, title, content_type_id and
 * fav columns that NahjTitleDao_Impl binds and reads.
 */
package com.velrinia.tazkereh.dbroom.models.nahj;

public class NahjTitleModelDb {
    /**
     * id is the row key. A value of 0 means unset, and the DAO inserts it as NULL so the database
     * picks one.
     */
    private int id;
    /**
     * id_ is a separate number stored next to id. It is not the row key.
     */
    private int id_;
    private String title;
    private int content_type_id;
    private boolean fav;

    public NahjTitleModelDb() {
    }

    /**
     * Omits id, so objects built here insert with a key chosen by the database.
     */
    public NahjTitleModelDb(int id_, String title, int content_type_id, boolean fav) {
        this.id_ = id_;
        this.title = title;
        this.content_type_id = content_type_id;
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

    public int getContent_type_id() {
        return content_type_id;
    }

    public void setContent_type_id(int content_type_id) {
        this.content_type_id = content_type_id;
    }

    public boolean isFav() {
        return fav;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }
}
