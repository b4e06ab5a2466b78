package com.velrinia.tazkereh.util.filter;

import android.widget.TextView;

import com.velrinia.tazkereh.controllers.adapters.sahife.SahifeTitleAdapter;
import com.velrinia.tazkereh.dbroom.models.sahife.SahifeTitleModelDb;

import java.util.List;

/**
 * Search filter of SahifeTitleAdapter: keeps the items whose title (its digits in Latin form, as
 * the screen gives the query) contains the query, shows them in the adapter, and the no-result
 * text when none is left.
 */
public class CustomFilterSahife extends TitleFilter<SahifeTitleModelDb> {

    private final SahifeTitleAdapter adapter;

    public CustomFilterSahife(List<SahifeTitleModelDb> filterList, SahifeTitleAdapter adapter, TextView txt_no_search_item) {
        super(filterList, txt_no_search_item);
        this.adapter = adapter;
    }

    @Override
    String title(SahifeTitleModelDb item) {
        return latinDigits(item.getTitle());
    }

    @Override
    void show(List<SahifeTitleModelDb> items) {
        adapter.sahifeTitleList = items;
        adapter.notifyDataSetChanged();
    }
}
