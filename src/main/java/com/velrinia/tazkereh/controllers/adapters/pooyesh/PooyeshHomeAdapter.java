/*
 * Fills row_pooyesh_home rows from PooyeshDataModel items. Unlike the other list adapters here, it
 * holds no listener and gives the holder only the model and position.
 */
package com.velrinia.tazkereh.controllers.adapters.pooyesh;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.viewholders.pooyesh.PooyeshHomeListViewHolder;
import com.velrinia.tazkereh.model.pooyesh.pooyesh_model.PooyeshDataModel;

import java.util.List;

public class PooyeshHomeAdapter extends RecyclerView.Adapter<PooyeshHomeListViewHolder> {

    Context context;
    /**
     * Holds the caller's list object; the count and rows follow it only after the adapter is
     * notified.
     */
    List<PooyeshDataModel> list;


    public PooyeshHomeAdapter(List<PooyeshDataModel> list, Context context) {
        this.list = list;
        this.context = context;

    }


    @NonNull
    @Override
    public PooyeshHomeListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view =   LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_pooyesh_home, parent, false);

        return new PooyeshHomeListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PooyeshHomeListViewHolder holder, int position) {

        PooyeshDataModel pooyeshDataModel= list.get(position);
        holder.bindData(pooyeshDataModel, position);
        // No listener object is passed, so any tap handling for this row is set up by the holder
        // from the model and position alone.
        holder.setOnPooyeshHolderListener(pooyeshDataModel, position);

    }

    @Override
    public int getItemCount() {
        return list.size() ;
    }
}
