/*
 * Shows HadisDaysModel entries in row_zekr rows through HadisAllReminderViewHolder, and forwards
 * an optional HadisAllReminderItemInteraction listener with each row's model and position. The
 * list is kept by reference, so the row count follows the caller's list and changes to it need an
 * adapter notification.
 */
package com.velrinia.tazkereh.controllers.adapters.hadis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.hadis.HadisAllReminderItemInteraction;
import com.velrinia.tazkereh.controllers.viewholders.hadis.HadisAllReminderViewHolder;
import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisDaysModel;

import java.util.List;

public class HadisAllReminderAdapter extends RecyclerView.Adapter<HadisAllReminderViewHolder> {

    List<HadisDaysModel> hadisDayList;
    private HadisAllReminderItemInteraction listener = null;
    Context context;

    public HadisAllReminderAdapter(List<HadisDaysModel> hadisDayList, Context context) {
        this.hadisDayList = hadisDayList;
        this.context = context;
    }

    @NonNull
    @Override
    public HadisAllReminderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_zekr, parent, false);
        return new HadisAllReminderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HadisAllReminderViewHolder holder, int position) {
        HadisDaysModel model = hadisDayList.get(position);
        holder.bindData(model);
        // Runs after bindData on every bind, so the holder gets the listener value current at that
        // time; rows bound before setListener receive null until they are rebound, and the
        // position is the bind-time one, e.g. 0 for the first entry.
        holder.setOnHadisDayHolderListener(listener, model, position);
    }

    public void setListener(HadisAllReminderItemInteraction Listener) {
        listener = Listener;
    }


    @Override
    public int getItemCount() {
        return hadisDayList.size();
    }
}
