/*
 * Holder for a Sahifeh content entry whose four values all come from the constructor and have no
 * setters. Its title_id is a primitive int, so it can never be null.
 */
package com.velrinia.tazkereh.dbroom.models.sahife;

public class SahifeContentModelList {
    private int id;
    private String arabic;
    private String translation;
    private int title_id;

    public SahifeContentModelList(int id, String arabic, String translation, int title_id) {
        this.id = id;
        this.arabic = arabic;
        this.translation = translation;
        this.title_id = title_id;
    }

    public int getId() {
        return id;
    }

    public String getArabic() {
        return arabic;
    }

    public String getTranslation() {
        return translation;
    }

    public int getTitle_id() {
        return title_id;
    }
}
