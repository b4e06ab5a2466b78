/*
 * Shows HadisEmamModel2 entries in row_hadis_popup rows through HadisEmamViewHolder, and hands
 * each row an optional HadisEmamItemInteraction listener with its model and position through
 * setOnPrizeHolderListener. The list is kept by reference, so the item count is its live size.
 */
package com.velrinia.tazkereh.controllers.adapters.hadis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.hadis.HadisEmamItemInteraction;
import com.velrinia.tazkereh.controllers.viewholders.hadis.HadisEmamViewHolder;
import com.velrinia.tazkereh.model.hadis_reminder.HadisEmamModel2;

import java.util.List;

public class HadisEmamAdapter extends RecyclerView.Adapter<HadisEmamViewHolder> {

    List<HadisEmamModel2> hadisList;
    private HadisEmamItemInteraction listener = null;
    Context context;

    public HadisEmamAdapter(List<HadisEmamModel2> hadisList, Context context) {
        this.hadisList = hadisList;
        this.context = context;
    }

    @NonNull
    @Override
    public HadisEmamViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_hadis_popup, parent, false);
        return new HadisEmamViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HadisEmamViewHolder holder, int position) {
        HadisEmamModel2 model = hadisList.get(position);
        holder.bindData(model);
        // Called on every bind after bindData, so the holder receives the listener held at that
        // moment, which is null before setListener runs and reaches already-bound rows only once
        // they are bound again.
        holder.setOnPrizeHolderListener(listener, model, position);
    }

    public void setListener(HadisEmamItemInteraction Listener) {
        listener = Listener;
    }


    @Override
    public int getItemCount() {
        return hadisList.size();
    }
}
