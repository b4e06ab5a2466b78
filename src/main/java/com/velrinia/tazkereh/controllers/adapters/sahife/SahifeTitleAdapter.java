/*
 * Lists SahifeTitleModelDb titles in a RecyclerView with the row_sahife_title layout and offers
 * search through a CustomFilterSahife built on first request. Binding passes each title to the
 * holder, then attaches the listener with the title and its position. The filter is given
 * filterList, this adapter and the txt_no_search_item view. Rows are always read from
 * sahifeTitleList, both for binding and for the count.
 */
package com.velrinia.tazkereh.controllers.adapters.sahife;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.sahife.SahifeTitleItemInteraction;
import com.velrinia.tazkereh.controllers.viewholders.sahife.SahifeTitleViewHolder;
import com.velrinia.tazkereh.dbroom.models.sahife.SahifeTitleModelDb;
import com.velrinia.tazkereh.util.filter.CustomFilterSahife;

import java.util.List;

public class SahifeTitleAdapter extends RecyclerView.Adapter<SahifeTitleViewHolder> {
    private SahifeTitleItemInteraction listener = null;
    public List<SahifeTitleModelDb> sahifeTitleList;
    public CustomFilterSahife filter;
    Context context;
    TextView txt_no_search_item;
    /**
     * The constructor sets this to the same list object as sahifeTitleList, so at first the two
     * fields point to one list.
     */
    public List<SahifeTitleModelDb> filterList;

    public SahifeTitleAdapter(List<SahifeTitleModelDb> sahifeTitleList, Context context, TextView txt_no_search_item) {
        this.sahifeTitleList = sahifeTitleList;
        this.context = context;
        this.txt_no_search_item = txt_no_search_item;
        this.filterList = sahifeTitleList;
    }

    @NonNull
    @Override
    public SahifeTitleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sahife_title, parent, false);
        SahifeTitleViewHolder sahifeTitleViewHolder = new SahifeTitleViewHolder(itemView);
        return sahifeTitleViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull SahifeTitleViewHolder holder, int position) {
        final SahifeTitleModelDb sahifeTitleModelDb = sahifeTitleList.get(position);
        holder.bindData(sahifeTitleModelDb);
        holder.setOnSahifeTitleHolderListener(listener, sahifeTitleModelDb, position);
    }

    public void setListener(SahifeTitleItemInteraction listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return sahifeTitleList.size();
    }

    //Return filter object
    public Filter getFilter() {
        // Created on the first call and cached, so later calls return the same instance. That
        // instance keeps the filterList it was built with, even if the field is reassigned
        // afterwards.
        if (filter == null) {
            filter = new CustomFilterSahife(filterList, this, txt_no_search_item);
        }
        return filter;
    }

}
