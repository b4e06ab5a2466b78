/*
 * Lists AdiyeFavModel entries in row_sahife_title rows and wires each row to an optional
 * AdiyeFavItemInteraction listener. The list is held by reference in a public field, and
 * getItemCount reads its current size on every call.
 */
package com.velrinia.tazkereh.controllers.adapters.adiye;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.adiye.AdiyeFavItemInteraction;
import com.velrinia.tazkereh.controllers.viewholders.adiye.AdiyeFavViewHolder;
import com.velrinia.tazkereh.dbroom.models.adiye.AdiyeFavModel;

import java.util.List;

public class AdiyeFavAdapter extends RecyclerView.Adapter<AdiyeFavViewHolder> {

    public List<AdiyeFavModel> favList;
    /**
     * Stays null until setListener is called, and each later call replaces it.
     */
    private AdiyeFavItemInteraction listener = null;
    Context context;

    public AdiyeFavAdapter(List<AdiyeFavModel> favList, Context context) {
        this.favList = favList;
        this.context = context;
    }

    @NonNull
    @Override
    public AdiyeFavViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sahife_title, parent, false);
        return new AdiyeFavViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdiyeFavViewHolder holder, int position) {
        AdiyeFavModel model = favList.get(position);
        holder.bindData(model);
        // The listener is read at bind time, so rows bound before setListener get null and only
        // pick up the listener once they are rebound, for example after notifyDataSetChanged.
        holder.setOnAdiyeFavHolderListener(listener, model);
    }

    public void setListener(AdiyeFavItemInteraction Listener) {
        listener = Listener;
    }


    @Override
    public int getItemCount() {
        return favList.size();
    }
}
