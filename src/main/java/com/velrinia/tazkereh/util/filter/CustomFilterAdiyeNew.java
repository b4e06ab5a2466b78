package com.velrinia.tazkereh.util.filter;

import android.view.View;
import android.widget.Filter;
import android.widget.TextView;

import com.velrinia.tazkereh.controllers.adapters.adiye.dynamic.AdiyeTitleAdapterNew;
import com.velrinia.tazkereh.model.adiye_new.adiye_list.AdiyeListTitleDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Search filter of AdiyeTitleAdapterNew: keeps the items whose title contains the query,
 * shows them in the adapter, and the no-result text when none is left.
 */
public class CustomFilterAdiyeNew extends Filter {

    private final List<AdiyeListTitleDataModel> filterList;
    private final AdiyeTitleAdapterNew adapter;
    private final TextView txt_no_search_item;

    public CustomFilterAdiyeNew(List<AdiyeListTitleDataModel> filterList, AdiyeTitleAdapterNew adapter, TextView txt_no_search_item) {
        this.filterList = filterList;
        this.adapter = adapter;
        this.txt_no_search_item = txt_no_search_item;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        String query = constraint == null ? "" : constraint.toString().trim();
        List<AdiyeListTitleDataModel> filtered = new ArrayList<>();
        for (AdiyeListTitleDataModel item : filterList) {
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
        adapter.adiyeTitleList = (List<AdiyeListTitleDataModel>) results.values;
        adapter.notifyDataSetChanged();
        txt_no_search_item.setVisibility(results.count == 0 ? View.VISIBLE : View.GONE);
    }
}
