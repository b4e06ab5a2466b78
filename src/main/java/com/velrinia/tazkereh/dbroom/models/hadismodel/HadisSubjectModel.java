/*
 * Mutable record of an id, a title, a subjectId and a boolean state. getTitle and setTitle work on
 * the tile field, and every accessor copies values with no checks.
 */
package com.velrinia.tazkereh.dbroom.models.hadismodel;

/**
 * The title is kept in the column tile.
 */
public class HadisSubjectModel {
    private int id;
    private String tile;
    private int subjectId;
    private boolean state;

    public HadisSubjectModel() {
    }

    /**
     * Leaves id at 0. Only setId assigns it.
     */
    public HadisSubjectModel(String tile, int subjectId, boolean state) {
        this.tile = tile;
        this.subjectId = subjectId;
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

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }
}
