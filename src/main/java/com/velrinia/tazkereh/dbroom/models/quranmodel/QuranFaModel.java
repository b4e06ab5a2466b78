package com.velrinia.tazkereh.dbroom.models.quranmodel;

/**
 * A Persian verse translation, matched to a verse by tr_id.
 */
public class QuranFaModel {
    private int tr_id;
    private String verse_text;

    public QuranFaModel() {
    }

    public int getTr_id() {
        return tr_id;
    }

    public String getVerse_text() {
        return verse_text;
    }
}
