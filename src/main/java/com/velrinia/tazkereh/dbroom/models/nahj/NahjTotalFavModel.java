package com.velrinia.tazkereh.dbroom.models.nahj;

/** A favourite Nahj title on the favourites screen: the same fields as NahjTitleSearchModel. */
public class NahjTotalFavModel extends NahjTitleSearchModel {
    public NahjTotalFavModel(int id, int id_, String title, int content_type_id, boolean fav) {
        super(id, id_, title, content_type_id, fav);
    }
}
