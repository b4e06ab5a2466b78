/*
 * Mutable holder for one content row: an id, a translation string, an original string, an order
 * number and a doaId. The constructor supplies all of them together, and each can be read or
 * replaced through its own getter and setter.
 */
package com.velrinia.tazkereh.dbroom.models.adiye;

public class AdiyeContentModelList {

    private int _id;

    private String translation;

    private String original;

    /**
     * order is stored exactly as given; nothing in this class sorts by it or rejects duplicates.
     */
    private int order;

    private int doaId;

    public AdiyeContentModelList(int _id, String translation, String original, int order, int doaId) {
        this._id = _id;
        this.translation = translation;
        this.original = original;
        this.order = order;
        this.doaId = doaId;
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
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
        return doaId;
    }

    public void setDoaId(int doaId) {
        this.doaId = doaId;
    }
}
