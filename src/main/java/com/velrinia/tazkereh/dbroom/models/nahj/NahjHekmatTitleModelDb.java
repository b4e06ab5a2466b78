package com.velrinia.tazkereh.dbroom.models.nahj;

/** A title of the hekmat part of Nahj al-balagha: the same columns as NahjTitleModelDb. */
public class NahjHekmatTitleModelDb extends NahjTitleModelDb {
    public NahjHekmatTitleModelDb() {
    }

    public NahjHekmatTitleModelDb(int id_, String title, int content_type_id, boolean fav) {
        super(id_, title, content_type_id, fav);
    }
}
