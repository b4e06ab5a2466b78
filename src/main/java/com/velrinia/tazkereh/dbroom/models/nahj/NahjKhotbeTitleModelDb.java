package com.velrinia.tazkereh.dbroom.models.nahj;

/** A title of the khotbe part of Nahj al-balagha: the same columns as NahjTitleModelDb. */
public class NahjKhotbeTitleModelDb extends NahjTitleModelDb {
    public NahjKhotbeTitleModelDb() {
    }

    public NahjKhotbeTitleModelDb(int id_, String title, int content_type_id, boolean fav) {
        super(id_, title, content_type_id, fav);
    }
}
