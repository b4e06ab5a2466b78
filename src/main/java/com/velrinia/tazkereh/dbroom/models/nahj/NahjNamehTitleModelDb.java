package com.velrinia.tazkereh.dbroom.models.nahj;

/** A title of the nameh part of Nahj al-balagha: the same columns as NahjTitleModelDb. */
public class NahjNamehTitleModelDb extends NahjTitleModelDb {
    public NahjNamehTitleModelDb() {
    }

    public NahjNamehTitleModelDb(int id_, String title, int content_type_id, boolean fav) {
        super(id_, title, content_type_id, fav);
    }
}
