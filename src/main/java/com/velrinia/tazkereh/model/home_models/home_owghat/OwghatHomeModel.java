package com.velrinia.tazkereh.model.home_models.home_owghat;

/**
 * One prayer time on the home screen: its name, its time text and whether it is the current one.
 */
public class OwghatHomeModel {

    private String title;
    private String time;
    private boolean selected;

    public OwghatHomeModel(String title, String time, boolean selected) {
        this.title = title;
        this.time = time;
        this.selected = selected;
    }

    public String getTitle() {
        return title;
    }

    public String getTime() {
        return time;
    }

    public boolean isSelected() {
        return selected;
    }
}
