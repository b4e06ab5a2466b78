package com.velrinia.tazkereh.model;

/**
 * One row of the navigation drawer: its title and icon resource.
 */
public class NavModel {

    private String title;
    private int img;

    public NavModel(String title, int img) {
        this.title = title;
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public int getImg() {
        return img;
    }
}
