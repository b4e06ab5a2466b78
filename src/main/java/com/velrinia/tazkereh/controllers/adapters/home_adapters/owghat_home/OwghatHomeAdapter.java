/*
 * Fills row_owghat_home rows from OwghatHomeModel entries and wires each row to a
 * HomeOghatItemInteraction listener together with its model and position. The list and the
 * listener are shared by every row; onBindViewHolder reads both each time a row is filled, so
 * whatever they hold at bind time is what the row gets.
 */
package com.velrinia.tazkereh.controllers.adapters.home_adapters.owghat_home;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.oqat_home.HomeOghatItemInteraction;
import com.velrinia.tazkereh.controllers.viewholders.home.OwghatHomeViewHolder;
import com.velrinia.tazkereh.model.home_models.home_owghat.OwghatHomeModel;

import java.util.List;

public class OwghatHomeAdapter extends RecyclerView.Adapter<OwghatHomeViewHolder> {

    Context context;
    List<OwghatHomeModel> list;
    /**
     * Stays null until setListener is called; holders bound before that call receive null.
     */
    private HomeOghatItemInteraction listener = null;


    public OwghatHomeAdapter(List<OwghatHomeModel> list, Context context) {
        this.list = list;
        this.context = context;

    }


    @NonNull
    @Override
    public OwghatHomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view =   LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_owghat_home, parent, false);

        return new OwghatHomeViewHolder(view);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull OwghatHomeViewHolder holder, int position) {

        OwghatHomeModel owghatHomeModel = list.get(position);
        holder.bindData(owghatHomeModel, position);
        // The listener gets the position as it was at bind time; if items move without a rebind,
        // this value no longer matches the row's place.
        holder.setOnOwqatHolderListener(listener,owghatHomeModel, position);


    }
    public void setListener(HomeOghatItemInteraction listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size() ;
    }
}
