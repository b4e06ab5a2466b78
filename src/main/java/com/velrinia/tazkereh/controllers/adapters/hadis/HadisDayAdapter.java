/*
 * Binds HadisDaysModel entries to row_hadis_day rows via HadisDayViewHolder and passes each row an
 * optional HadisDayItemInteraction listener with its model and position. The row count is the
 * current size of the list handed in, which is kept by reference rather than copied.
 */
package com.velrinia.tazkereh.controllers.adapters.hadis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.hadis.HadisDayItemInteraction;
import com.velrinia.tazkereh.controllers.viewholders.hadis.HadisDayViewHolder;
import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisDaysModel;

import java.util.List;

public class HadisDayAdapter extends RecyclerView.Adapter<HadisDayViewHolder> {

    List<HadisDaysModel> hadisDayList;
    private HadisDayItemInteraction listener = null;
    Context context;

    public HadisDayAdapter(List<HadisDaysModel> hadisDayList, Context context) {
        this.hadisDayList = hadisDayList;
        this.context = context;
    }

    @NonNull
    @Override
    public HadisDayViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_hadis_day, parent, false);
        return new HadisDayViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HadisDayViewHolder holder, int position) {
        HadisDaysModel model = hadisDayList.get(position);
        holder.bindData(model);
        // The listener is read here on every bind, so one set after rows are shown reaches them
        // only when they are rebound; before setListener it is null.
        holder.setOnHadisDayHolderListener(listener, model, position);
    }

    public void setListener(HadisDayItemInteraction Listener) {
        listener = Listener;
    }


    @Override
    public int getItemCount() {
        return hadisDayList.size();
    }
}
