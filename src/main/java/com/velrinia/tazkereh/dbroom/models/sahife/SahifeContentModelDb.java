/*
 * Mutable record of one Sahifeh content entry: Arabic text, its translation, and the title_id of
 * the title it belongs to.
 */
package com.velrinia.tazkereh.dbroom.models.sahife;

public class SahifeContentModelDb {
    private int id;
    private String arabic;
    private String translation;
    /**
     * title_id is boxed, so it can be null. Unboxing it without a null check throws.
     */
    private Integer title_id;

    public SahifeContentModelDb() {
    }

    /**
     * Leaves id at 0 until setId is called.
     */
    public SahifeContentModelDb(String arabic, String translation, Integer title_id) {
        this.arabic = arabic;
        this.translation = translation;
        this.title_id = title_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getArabic() {
        return arabic;
    }

    public void setArabic(String arabic) {
        this.arabic = arabic;
    }

    public String getTranslation() {
        return translation;
    }

    public void setTranslation(String translation) {
        this.translation = translation;
    }

    public Integer getTitle_id() {
        return title_id;
    }

    public void setTitle_id(Integer title_id) {
        this.title_id = title_id;
    }
}
