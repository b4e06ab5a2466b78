package com.velrinia.tazkereh.dbroom.models.nahj;

public class NahjTotalFavModel {
    private int id;
    private int id_;
    private String title;
    private int content_type_id;
    private boolean fav;

    public NahjTotalFavModel(int id, int id_, String title, int content_type_id, boolean fav) {
        this.id = id;
        this.id_ = id_;
        this.title = title;
        this.content_type_id = content_type_id;
        this.fav = fav;
    }

    public int getId() {
        return id;
    }

    public int getId_() {
        return id_;
    }

    public String getTitle() {
        return title;
    }

    public int getContent_type_id() {
        return content_type_id;
    }

    public boolean isFav() {
        return fav;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }

}
