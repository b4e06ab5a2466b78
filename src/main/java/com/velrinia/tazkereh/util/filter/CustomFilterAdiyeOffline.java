package com.velrinia.tazkereh.util.filter;

import android.widget.TextView;

import com.velrinia.tazkereh.controllers.adapters.adiye.offline.AdiyeTitleOfflineAdapter;
import com.velrinia.tazkereh.dbroom.models.adiye.AdyieOfflineModelDb;

import java.util.List;

/**
 * Search filter of AdiyeTitleOfflineAdapter: keeps the items whose title contains the query,
 * shows them in the adapter, and the no-result text when none is left.
 */
public class CustomFilterAdiyeOffline extends TitleFilter<AdyieOfflineModelDb> {

    private final AdiyeTitleOfflineAdapter adapter;

    public CustomFilterAdiyeOffline(List<AdyieOfflineModelDb> filterList, AdiyeTitleOfflineAdapter adapter, TextView txt_no_search_item) {
        super(filterList, txt_no_search_item);
        this.adapter = adapter;
    }

    @Override
    String title(AdyieOfflineModelDb item) {
        return latinDigits(item.titleFa);
    }

    @Override
    void show(List<AdyieOfflineModelDb> items) {
        adapter.adiyeTitleList = items;
        adapter.notifyDataSetChanged();
    }
}
