package com.velrinia.tazkereh.dbroom.models.sahife;

public class SahifeFavModel {
    private int id;
    private int id_;
    private String title;
    private String arabic;
    private String translation;
    private boolean fav;

    public SahifeFavModel(int id, int id_, String title, String arabic, String translation, boolean fav) {
        this.id = id;
        this.id_ = id_;
        this.title = title;
        this.arabic = arabic;
        this.translation = translation;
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

    public String getArabic() {
        return arabic;
    }

    public String getTranslation() {
        return translation;
    }

    public boolean isFav() {
        return fav;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }

}
