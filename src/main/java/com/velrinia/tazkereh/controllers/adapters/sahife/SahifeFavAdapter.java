/*
 * Shows SahifeFavModel favourites in a RecyclerView using the row_sahife_title layout. Each bind
 * passes the entry to the holder's bindData, then wires the holder to the current listener
 * together with that entry and its position, so row interactions go through
 * SahifeFavItemInteraction.
 */
package com.velrinia.tazkereh.controllers.adapters.sahife;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.sahife.SahifeFavItemInteraction;
import com.velrinia.tazkereh.controllers.viewholders.sahife.SahifeFavViewHolder;
import com.velrinia.tazkereh.dbroom.models.sahife.SahifeFavModel;

import java.util.List;

public class SahifeFavAdapter extends RecyclerView.Adapter<SahifeFavViewHolder> {
    /**
     * Starts as null and is replaced only by setListener; whatever value it holds at bind time is
     * what the holder receives.
     */
    private SahifeFavItemInteraction listener = null;
    public List<SahifeFavModel> favList;
    Context context;

    public SahifeFavAdapter(List<SahifeFavModel> sahifefavList, Context context) {
        this.favList = sahifefavList;
        this.context = context;
    }

    @NonNull
    @Override
    public SahifeFavViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sahife_title, parent, false);
        SahifeFavViewHolder sahifeFavViewHolder = new SahifeFavViewHolder(itemView);
        return sahifeFavViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull SahifeFavViewHolder holder, int position) {
        final SahifeFavModel sahifeFavModel = favList.get(position);
        holder.bindData(sahifeFavModel);
        holder.setOnSahifeFavHolderListener(listener, sahifeFavModel, position);
    }

    /**
     * Rows already bound keep the listener they got earlier until they are bound again, so call
     * this before the list is shown.
     */
    public void setListener(SahifeFavItemInteraction listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return favList.size();
    }
}
