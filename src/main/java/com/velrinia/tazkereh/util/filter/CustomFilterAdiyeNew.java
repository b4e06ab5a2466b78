package com.velrinia.tazkereh.util.filter;

import android.widget.TextView;

import com.velrinia.tazkereh.controllers.adapters.adiye.dynamic.AdiyeTitleAdapterNew;
import com.velrinia.tazkereh.model.adiye_new.adiye_list.AdiyeListTitleDataModel;

import java.util.List;

/**
 * Search filter of AdiyeTitleAdapterNew: keeps the items whose title contains the query,
 * shows them in the adapter, and the no-result text when none is left.
 */
public class CustomFilterAdiyeNew extends TitleFilter<AdiyeListTitleDataModel> {

    private final AdiyeTitleAdapterNew adapter;

    public CustomFilterAdiyeNew(List<AdiyeListTitleDataModel> filterList, AdiyeTitleAdapterNew adapter, TextView txt_no_search_item) {
        super(filterList, txt_no_search_item);
        this.adapter = adapter;
    }

    @Override
    String title(AdiyeListTitleDataModel item) {
        return latinDigits(item.titleFa);
    }

    @Override
    void show(List<AdiyeListTitleDataModel> items) {
        adapter.adiyeTitleList = items;
        adapter.notifyDataSetChanged();
    }
}
