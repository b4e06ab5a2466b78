package com.velrinia.tazkereh.util.filter;

import android.view.View;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Search filter of a title list: keeps the items whose title contains the query, shows them
 * through show, and the no-result text when none is left.
 */
abstract class TitleFilter<T> extends Filter {

    private final List<T> filterList;
    private final TextView txt_no_search_item;

    TitleFilter(List<T> filterList, TextView txt_no_search_item) {
        this.filterList = filterList;
        this.txt_no_search_item = txt_no_search_item;
    }

    /** The item's title as the query is matched against it; null matches nothing. */
    abstract String title(T item);

    /** Puts the kept items into the adapter. */
    abstract void show(List<T> items);

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        String query = constraint == null ? "" : constraint.toString().trim();
        List<T> filtered = new ArrayList<>();
        for (T item : filterList) {
            String title = title(item);
            if (title != null && title.contains(query)) filtered.add(item);
        }
        FilterResults results = new FilterResults();
        results.values = filtered;
        results.count = filtered.size();
        return results;
    }

    /** Persian and Arabic-Indic digits as 0-9, the form the list screens give the query in. */
    static String latinDigits(String s) {
        if (s == null) return null;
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
        show((List<T>) results.values);
        txt_no_search_item.setVisibility(results.count == 0 ? View.VISIBLE : View.GONE);
    }
}
