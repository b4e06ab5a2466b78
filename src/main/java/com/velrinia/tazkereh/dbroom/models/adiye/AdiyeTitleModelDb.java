/*
 * Holds a doaId, a name and a fav flag, plus an id that neither constructor sets, so it stays 0
 * until setId runs.
 */
package com.velrinia.tazkereh.dbroom.models.adiye;

public class AdiyeTitleModelDb {

    private int id;

    private int doaId;

    private String DoaName;

    private boolean fav = false;


    /**
     * Leaves DoaName null, so getDoaName throws a NullPointerException until setDoaName has been
     * called.
     */
    public AdiyeTitleModelDb() {
    }

    public AdiyeTitleModelDb(int doaId, String doaName, boolean fav) {

        this.doaId = doaId;
        this.DoaName = doaName;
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

    // Normalizes Arabic yeh and kaf to their Persian forms
    public String getDoaName() {
        // The stored field keeps its raw text and only the returned copy changes, so a name stored
        // with surrounding spaces comes back trimmed while the field stays as set.
        return DoaName
                .replace("ي", "ی")
                .replace("ك", "ک")
                .trim()
                ;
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
