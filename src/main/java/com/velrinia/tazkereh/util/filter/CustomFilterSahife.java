package com.velrinia.tazkereh.util.filter;

import android.view.View;
import android.widget.Filter;
import android.widget.TextView;

import com.velrinia.tazkereh.controllers.adapters.sahife.SahifeTitleAdapter;
import com.velrinia.tazkereh.dbroom.models.sahife.SahifeTitleModelDb;

import java.util.ArrayList;
import java.util.List;

/**
 * Search filter of SahifeTitleAdapter: keeps the items whose title (its digits in Latin form, as
 * the screen gives the query) contains the query, shows them in the adapter, and the no-result
 * text when none is left.
 */
public class CustomFilterSahife extends Filter {

    private final List<SahifeTitleModelDb> filterList;
    private final SahifeTitleAdapter adapter;
    private final TextView txt_no_search_item;

    public CustomFilterSahife(List<SahifeTitleModelDb> filterList, SahifeTitleAdapter adapter, TextView txt_no_search_item) {
        this.filterList = filterList;
        this.adapter = adapter;
        this.txt_no_search_item = txt_no_search_item;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        String query = constraint == null ? "" : constraint.toString().trim();
        List<SahifeTitleModelDb> filtered = new ArrayList<>();
        for (SahifeTitleModelDb item : filterList) {
            String title = item.getTitle();
            if (title != null && latinDigits(title).contains(query)) filtered.add(item);
        }
        FilterResults results = new FilterResults();
        results.values = filtered;
        results.count = filtered.size();
        return results;
    }

    /** Persian and Arabic-Indic digits as 0-9, the form the list screens give the query in. */
    static String latinDigits(String s) {
        StringBuilder b = new StringBuilder(s.length());
        for (char c : s.toCharArray()) {
            if (c >= '\u06f0' && c <= '\u06f9') c = (char) ('0' + c - '\u06f0');
            else if (c >= '\u0660' && c <= '\u0669') c = (char) ('0' + c - '\u0660');
            b.append(c);
        }
        return b.toString();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.sahifeTitleList = (List<SahifeTitleModelDb>) results.values;
        adapter.notifyDataSetChanged();
        txt_no_search_item.setVisibility(results.count == 0 ? View.VISIBLE : View.GONE);
    }
}
