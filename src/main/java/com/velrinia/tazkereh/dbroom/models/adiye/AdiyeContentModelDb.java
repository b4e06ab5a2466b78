/*
 * Mutable holder for one text entry: an id, translation and original strings, an order number and
 * the DoaId it belongs to. Getters and setters copy values with no checks.
 */
package com.velrinia.tazkereh.dbroom.models.adiye;

/**
 * One line of a dua. The DAO stores getId() in both the id and _id columns.
 */
public class AdiyeContentModelDb {
    private int id;
    private String translation;
    private String original;
    private int order;
    private int DoaId;

    /**
     * Leaves every int at 0 and both strings null, to be filled through the setters.
     */
    public AdiyeContentModelDb() {
    }

    /**
     * The only constructor that sets id. It takes all five values in field order.
     */
    public AdiyeContentModelDb(int id, String translation, String original, int order, int DoaId) {
        this.id = id;
        this.translation = translation;
        this.original = original;
        this.order = order;
        this.DoaId = DoaId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public String getOriginal() {
        return original;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public int getDoaId() {
        return DoaId;
    }

    public void setDoaId(int DoaId) {
        this.DoaId = DoaId;
    }
}
