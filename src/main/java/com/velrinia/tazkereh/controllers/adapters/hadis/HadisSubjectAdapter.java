/*
 * Shows HadisSubjectModel2 entries in row_hadis_popup rows via HadisSubjectViewHolder, and gives
 * each row an optional HadisSubjectItemInteraction listener with its model and position through
 * setOnPrizeHolderListener. The list is kept by reference, so getItemCount reports its current
 * size.
 */
package com.velrinia.tazkereh.controllers.adapters.hadis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.hadis.HadisSubjectItemInteraction;
import com.velrinia.tazkereh.controllers.viewholders.hadis.HadisSubjectViewHolder;
import com.velrinia.tazkereh.model.hadis_reminder.HadisSubjectModel2;

import java.util.List;

public class HadisSubjectAdapter extends RecyclerView.Adapter<HadisSubjectViewHolder> {

    List<HadisSubjectModel2> hadisSubjectList;
    /**
     * Null until setListener is called; each later call replaces the previous listener for rows
     * bound afterwards.
     */
    private HadisSubjectItemInteraction listener = null;
    Context context;

    public HadisSubjectAdapter(List<HadisSubjectModel2> hadisSubjectList, Context context) {
        this.hadisSubjectList = hadisSubjectList;
        this.context = context;
    }

    @NonNull
    @Override
    public HadisSubjectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_hadis_popup, parent, false);
        return new HadisSubjectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HadisSubjectViewHolder holder, int position) {
        HadisSubjectModel2 model = hadisSubjectList.get(position);
        holder.bindData(model);
        // The position is the one at bind time, for example 0 for the first entry, and is passed
        // again only when the row is rebound.
        holder.setOnPrizeHolderListener(listener, model, position);
    }

    public void setListener(HadisSubjectItemInteraction Listener) {
        listener = Listener;
    }


    @Override
    public int getItemCount() {
        return hadisSubjectList.size();
    }
}
