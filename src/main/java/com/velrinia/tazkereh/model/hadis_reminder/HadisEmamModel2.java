/*
 * Holds a title, an integer emamId and a boolean state, all set by the constructor and changed
 * through plain setters; it carries no Gson annotations.
 */
package com.velrinia.tazkereh.model.hadis_reminder;

public class HadisEmamModel2 {

    private String title;
    private int emamId;
    /**
     * Read through isState, following the JavaBeans boolean getter name.
     */
    private  boolean  state;

    public HadisEmamModel2(String title, int emamId, boolean state) {
        this.title = title;
        this.emamId = emamId;
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getEmamId() {
        return emamId;
    }

    public void setEmamId(int emamId) {
        this.emamId = emamId;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
