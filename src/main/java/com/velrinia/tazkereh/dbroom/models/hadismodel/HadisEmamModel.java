/*
 * Mutable record of an id, a title, an emamId and a boolean state. getTitle and setTitle read and
 * write the tile field, and no accessor checks its input.
 */
package com.velrinia.tazkereh.dbroom.models.hadismodel;

/**
 * The title is kept in the column tile.
 */
public class HadisEmamModel {
    private int id;
    private String tile;
    private int emamId;
    private boolean state;

    public HadisEmamModel() {
    }

    /**
     * Leaves id at 0. Only setId assigns it.
     */
    public HadisEmamModel(String tile, int emamId, boolean state) {
        this.tile = tile;
        this.emamId = emamId;
        this.state = state;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return tile;
    }

    public void setTitle(String tile) {
        this.tile = tile;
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
