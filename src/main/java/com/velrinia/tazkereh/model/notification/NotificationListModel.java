/*
 * Plain holder filled by the caller; seen is the only field that can change after construction,
 * through setSeen.
 */
package com.velrinia.tazkereh.model.notification;

/**
 * One pushed message as the inbox keeps it in preferences (MyNotif{counter}); seen flips on open.
 */
public class NotificationListModel {

    private String notificationId;
    private String title;
    private String description;
    /**
     * seen is a boxed Boolean and may be null; using a null value in an if test or unboxing it
     * throws NullPointerException.
     */
    private Boolean seen;
    private String category;
    private int counter;

    /**
     * Each field is set once here and every field except seen stays fixed, so a changed title,
     * text or category needs a new instance.
     */
    public NotificationListModel(String notificationId, String title, String description, Boolean seen, String category, int counter) {
        this.notificationId = notificationId;
        this.title = title;
        this.description = description;
        this.seen = seen;
        this.category = category;
        this.counter = counter;
    }

    public String getNotificationId() {
        return notificationId;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Boolean getSeen() {
        return seen;
    }

    public void setSeen(Boolean seen) {
        this.seen = seen;
    }

    public String getCategory() {
        return category;
    }

    public int getCounter() {
        return counter;
    }
}
