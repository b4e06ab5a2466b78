package com.velrinia.tazkereh.util.filter;

import android.widget.TextView;

import com.velrinia.tazkereh.controllers.adapters.adiye.AdiyeTitleAdapter;
import com.velrinia.tazkereh.dbroom.models.adiye.AdiyeTitleModelDb;

import java.util.List;

/**
 * Search filter of AdiyeTitleAdapter: keeps the items whose title contains the query,
 * shows them in the adapter, and the no-result text when none is left.
 */
public class CustomFilterAdiye extends TitleFilter<AdiyeTitleModelDb> {

    private final AdiyeTitleAdapter adapter;

    public CustomFilterAdiye(List<AdiyeTitleModelDb> filterList, AdiyeTitleAdapter adapter, TextView txt_no_search_item) {
        super(filterList, txt_no_search_item);
        this.adapter = adapter;
    }

    @Override
    String title(AdiyeTitleModelDb item) {
        return latinDigits(item.getDoaName());
    }

    @Override
    void show(List<AdiyeTitleModelDb> items) {
        adapter.adiyeTitleList = items;
        adapter.notifyDataSetChanged();
    }
}
