package com.velrinia.tazkereh.util.filter;

import android.view.View;
import android.widget.Filter;
import android.widget.TextView;

import com.velrinia.tazkereh.controllers.adapters.nahj.NahjAdapter;
import com.velrinia.tazkereh.dbroom.models.nahj.NahjTitleSearchModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Search filter of NahjAdapter: keeps the items whose title contains the query,
 * shows them in the adapter, and the no-result text when none is left.
 */
public class CustomFilterNahj extends Filter {

    private final List<NahjTitleSearchModel> filterList;
    private final NahjAdapter adapter;
    private final TextView txt_no_search_item;

    public CustomFilterNahj(List<NahjTitleSearchModel> filterList, NahjAdapter adapter, TextView txt_no_search_item) {
        this.filterList = filterList;
        this.adapter = adapter;
        this.txt_no_search_item = txt_no_search_item;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        String query = constraint == null ? "" : constraint.toString().trim();
        List<NahjTitleSearchModel> filtered = new ArrayList<>();
        for (NahjTitleSearchModel item : filterList) {
            String title = item.getTitle();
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
        adapter.nahjListTitle = (List<NahjTitleSearchModel>) results.values;
        adapter.notifyDataSetChanged();
        txt_no_search_item.setVisibility(results.count == 0 ? View.VISIBLE : View.GONE);
    }
}
