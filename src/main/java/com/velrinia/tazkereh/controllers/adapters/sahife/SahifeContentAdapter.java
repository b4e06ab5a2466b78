/*
 * Supplies a RecyclerView with one row per SahifeContentModelList entry, inflating the
 * row_quran_content layout for each new holder and handing the entry and its position to the
 * holder's bindData. The adapter reads straight from the list it was given, so the row count
 * follows that list's current size.
 */
package com.velrinia.tazkereh.controllers.adapters.sahife;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.viewholders.sahife.SahifeContentViewHolder;
import com.velrinia.tazkereh.dbroom.models.sahife.SahifeContentModelList;

import java.util.List;

public class SahifeContentAdapter extends RecyclerView.Adapter<SahifeContentViewHolder> {

    /**
     * Stores the caller's list reference rather than a copy, so changes the caller makes to that
     * list show up only after the adapter is notified and the rows are rebound.
     */
    public List<SahifeContentModelList> sahifeContentList;
    Context context;

    public SahifeContentAdapter(List<SahifeContentModelList> sahifeContentList, Context context) {
        this.sahifeContentList = sahifeContentList;
        this.context = context;
    }


    @NonNull
    @Override
    public SahifeContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_quran_content, parent, false);
        SahifeContentViewHolder holder = new SahifeContentViewHolder(itemView);
        return holder;
    }



    @Override
    public void onBindViewHolder(@NonNull SahifeContentViewHolder holder, int position) {
        SahifeContentModelList sahifeContentModelList = sahifeContentList.get(position);
        holder.bindData(sahifeContentModelList,position);
    }


    @Override
    public int getItemCount() {
        return sahifeContentList.size();
    }




}
