package com.velrinia.tazkereh.util.filter;

import android.view.View;
import android.widget.Filter;
import android.widget.TextView;

import com.velrinia.tazkereh.controllers.adapters.adiye.AdiyeTitleAdapter;
import com.velrinia.tazkereh.dbroom.models.adiye.AdiyeTitleModelDb;

import java.util.ArrayList;
import java.util.List;

/**
 * Search filter of AdiyeTitleAdapter: keeps the items whose title contains the query,
 * shows them in the adapter, and the no-result text when none is left.
 */
public class CustomFilterAdiye extends Filter {

    private final List<AdiyeTitleModelDb> filterList;
    private final AdiyeTitleAdapter adapter;
    private final TextView txt_no_search_item;

    public CustomFilterAdiye(List<AdiyeTitleModelDb> filterList, AdiyeTitleAdapter adapter, TextView txt_no_search_item) {
        this.filterList = filterList;
        this.adapter = adapter;
        this.txt_no_search_item = txt_no_search_item;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        String query = constraint == null ? "" : constraint.toString().trim();
        List<AdiyeTitleModelDb> filtered = new ArrayList<>();
        for (AdiyeTitleModelDb item : filterList) {
            String title = item.getDoaName();
            if (title != null && CustomFilterSahife.latinDigits(title).contains(query)) filtered.add(item);
        }
        FilterResults results = new FilterResults();
        results.values = filtered;
        results.count = filtered.size();
        return results;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.adiyeTitleList = (List<AdiyeTitleModelDb>) results.values;
        adapter.notifyDataSetChanged();
        txt_no_search_item.setVisibility(results.count == 0 ? View.VISIBLE : View.GONE);
    }
}
