package com.velrinia.tazkereh.util.filter;

import android.widget.TextView;

import com.velrinia.tazkereh.controllers.adapters.nahj.NahjAdapter;
import com.velrinia.tazkereh.dbroom.models.nahj.NahjTitleSearchModel;

import java.util.List;

/**
 * Search filter of NahjAdapter: keeps the items whose title contains the query,
 * shows them in the adapter, and the no-result text when none is left.
 */
public class CustomFilterNahj extends TitleFilter<NahjTitleSearchModel> {

    private final NahjAdapter adapter;

    public CustomFilterNahj(List<NahjTitleSearchModel> filterList, NahjAdapter adapter, TextView txt_no_search_item) {
        super(filterList, txt_no_search_item);
        this.adapter = adapter;
    }

    @Override
    String title(NahjTitleSearchModel item) {
        return latinDigits(item.getTitle());
    }

    @Override
    void show(List<NahjTitleSearchModel> items) {
        adapter.nahjListTitle = items;
        adapter.notifyDataSetChanged();
    }
}
