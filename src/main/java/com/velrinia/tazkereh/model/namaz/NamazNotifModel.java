package com.velrinia.tazkereh.model.namaz;

/**
 * One row of the missed prayers list: the prayer's name and the count left, as text.
 */
public class NamazNotifModel {

    private String title;
    private String amount;

    public NamazNotifModel(String title, String amount) {
        this.title = title;
        this.amount = amount;
    }

    public String getTitle() {
        return title;
    }

    public String getAmount() {
        return amount;
    }
}
