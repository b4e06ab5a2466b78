/*
 * Mutable record of one offline entry. Its data fields are public and boxed, so any of them can be
 * null. id stays private and is reached only through getId and setId.
 */
package com.velrinia.tazkereh.dbroom.models.adiye;

/**
 * A downloaded dua; audios and contents hold the server's lists as JSON strings.
 */
public class AdyieOfflineModelDb {
    private int id;
    public Integer chapterId;
    public Integer bookId;
    public String titleFa;
    public String titleEn;
    public String titleAr;
    public Integer displayId;
    /**
     * audios and contents are plain strings, not lists, so callers must encode and decode them.
     */
    public String audios;
    public String contents;
    public Integer contentCount;
    public String category1;
    public String category2;
    public String category3;
    /**
     * display is a boxed Boolean, so it can be null, and unboxing a null value throws.
     */
    public Boolean display;

    public AdyieOfflineModelDb() {
    }

    /**
     * Sets every field except id, which stays 0 until setId is called.
     */
    public AdyieOfflineModelDb(Integer chapterId, Integer bookId, String titleFa, String titleEn, String titleAr, Integer displayId, String audios, String contents, Integer contentCount, String category1, String category2, String category3, Boolean display) {
        this.chapterId = chapterId;
        this.bookId = bookId;
        this.titleFa = titleFa;
        this.titleEn = titleEn;
        this.titleAr = titleAr;
        this.displayId = displayId;
        this.audios = audios;
        this.contents = contents;
        this.contentCount = contentCount;
        this.category1 = category1;
        this.category2 = category2;
        this.category3 = category3;
        this.display = display;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
