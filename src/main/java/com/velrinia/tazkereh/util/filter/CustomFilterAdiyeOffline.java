package com.velrinia.tazkereh.util.filter;

import android.view.View;
import android.widget.Filter;
import android.widget.TextView;

import com.velrinia.tazkereh.controllers.adapters.adiye.offline.AdiyeTitleOfflineAdapter;
import com.velrinia.tazkereh.dbroom.models.adiye.AdyieOfflineModelDb;

import java.util.ArrayList;
import java.util.List;

/**
 * Search filter of AdiyeTitleOfflineAdapter: keeps the items whose title contains the query,
 * shows them in the adapter, and the no-result text when none is left.
 */
public class CustomFilterAdiyeOffline extends Filter {

    private final List<AdyieOfflineModelDb> filterList;
    private final AdiyeTitleOfflineAdapter adapter;
    private final TextView txt_no_search_item;

    public CustomFilterAdiyeOffline(List<AdyieOfflineModelDb> filterList, AdiyeTitleOfflineAdapter adapter, TextView txt_no_search_item) {
        this.filterList = filterList;
        this.adapter = adapter;
        this.txt_no_search_item = txt_no_search_item;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        String query = constraint == null ? "" : constraint.toString().trim();
        List<AdyieOfflineModelDb> filtered = new ArrayList<>();
        for (AdyieOfflineModelDb item : filterList) {
            String title = item.titleFa;
            if (title != null && title.contains(query)) filtered.add(item);
        }
        FilterResults results = new FilterResults();
        results.values = filtered;
        results.count = filtered.size();
        return results;
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.adiyeTitleList = (List<AdyieOfflineModelDb>) results.values;
        adapter.notifyDataSetChanged();
        txt_no_search_item.setVisibility(results.count == 0 ? View.VISIBLE : View.GONE);
    }
}
