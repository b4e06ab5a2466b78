/*
 * Mutable holder pairing an id and a doaId with a name string and a fav flag, all set together by
 * the only constructor.
 */
package com.velrinia.tazkereh.dbroom.models.adiye;

public class AdiyeFavModel {

    private int id;

    private int doaId;

    private String DoaName;

    /**
     * The false initializer is always overwritten, because the single constructor assigns the fav
     * argument.
     */
    private boolean fav = false;

    public AdiyeFavModel(int id, int doaId, String doaName, boolean fav) {
        this.id = id;
        this.doaId = doaId;
        DoaName = doaName;
        this.fav = fav;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDoaId() {
        return doaId;
    }

    public void setDoaId(int doaId) {
        this.doaId = doaId;
    }

    public String getDoaName() {
        return DoaName;
    }

    public void setDoaName(String doaName) {
        DoaName = doaName;
    }

    public boolean isFav() {
        return fav;
    }

    public void setFav(boolean fav) {
        this.fav = fav;
    }
}
