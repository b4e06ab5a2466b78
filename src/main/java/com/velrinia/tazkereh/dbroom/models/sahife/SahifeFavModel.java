package com.velrinia.tazkereh.dbroom.models.sahife;

/** A favourite Sahifeh title on the favourites screen, with its row id. */
public class SahifeFavModel extends SahifeTitleModelDb {
    public SahifeFavModel(int id, int id_, String title, String arabic, String translation, boolean fav) {
        super(id_, title, arabic, translation, fav);
        setId(id);
    }
}
