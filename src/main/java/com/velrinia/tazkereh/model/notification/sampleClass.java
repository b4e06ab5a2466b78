package com.velrinia.tazkereh.model.notification;

/**
 * A search entry of the notifications inbox: a notification id and one text of it.
 */
public class sampleClass {

    private String id;
    private String title;

    public sampleClass(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
