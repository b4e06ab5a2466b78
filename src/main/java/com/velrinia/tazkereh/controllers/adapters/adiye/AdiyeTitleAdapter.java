/*
 * Shows AdiyeTitleModelDb titles in row_sahife_title rows and offers text filtering through a
 * lazily created CustomFilterAdiye. Rows and the item count always come from adiyeTitleList, while
 * filterList keeps the list given at construction and is what the filter is built from. The filter
 * is also handed this adapter and the txt_no_search_item TextView.
 */
package com.velrinia.tazkereh.controllers.adapters.adiye;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.adiye.AdiyeItemInteraction;
import com.velrinia.tazkereh.controllers.viewholders.adiye.AdiyeTitleViewHolder;
import com.velrinia.tazkereh.dbroom.models.adiye.AdiyeTitleModelDb;
import com.velrinia.tazkereh.util.filter.CustomFilterAdiye;

import java.util.List;

public class AdiyeTitleAdapter extends RecyclerView.Adapter<AdiyeTitleViewHolder> {

    public List<AdiyeTitleModelDb> adiyeTitleList;
    private AdiyeItemInteraction listener = null;
    public CustomFilterAdiye filter;
    Context context;
    /**
     * Starts as the same list object as adiyeTitleList; if adiyeTitleList is later pointed at
     * another list, filterList still refers to the original one.
     */
    public List<AdiyeTitleModelDb> filterList;
    TextView txt_no_search_item;

    public AdiyeTitleAdapter(List<AdiyeTitleModelDb> adiyeTitleList, Context context, TextView txt_no_search_item) {
        this.adiyeTitleList = adiyeTitleList;
        this.filterList = adiyeTitleList;
        this.context = context;
        this.txt_no_search_item = txt_no_search_item;
    }

    @NonNull
    @Override
    public AdiyeTitleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sahife_title, parent, false);
        return new AdiyeTitleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdiyeTitleViewHolder holder, int position) {
        AdiyeTitleModelDb model = adiyeTitleList.get(position);
        holder.bindData(model);
        holder.setOnAdiyeTitleHolderListener(listener, model);
    }

    public void setListener(AdiyeItemInteraction Listener) {
        listener = Listener;
    }


    @Override
    public int getItemCount() {
        return adiyeTitleList.size();
    }


    public Filter getFilter() {
        // Created on the first call and reused on every call after; it captures the filterList
        // reference current at that moment, so reassigning filterList later does not reach the
        // existing filter.
        if (filter == null) {
            filter = new CustomFilterAdiye(filterList, this, txt_no_search_item);
        }
        return filter;
    }
}
