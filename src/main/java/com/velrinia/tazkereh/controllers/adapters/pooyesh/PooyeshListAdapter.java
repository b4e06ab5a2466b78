/*
 * Fills row_pooyesh rows from PooyeshDataModel items and connects each row to a
 * PooyeshListItemInteraction listener together with its model and position. The list and the
 * listener are held by reference and read whenever a row is bound. Because of that, calling
 * setListener or changing the list affects a row only after it is bound again.
 */
package com.velrinia.tazkereh.controllers.adapters.pooyesh;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.pooyesh.PooyeshListItemInteraction;
import com.velrinia.tazkereh.controllers.viewholders.pooyesh.PooyeshListViewHolder;
import com.velrinia.tazkereh.model.pooyesh.pooyesh_model.PooyeshDataModel;

import java.util.List;

public class PooyeshListAdapter extends RecyclerView.Adapter<PooyeshListViewHolder> {


    Context context;
    /**
     * Holds the caller's list object, not a copy; edits need a notify call so getItemCount and get
     * stay in line.
     */
    List<PooyeshDataModel> list;
    /**
     * Stays null until setListener is called; while it is null that value is passed on to the
     * holders.
     */
    private PooyeshListItemInteraction listener = null;


    public PooyeshListAdapter(List<PooyeshDataModel> list, Context context) {
        this.list = list;
        this.context = context;

    }


    @NonNull
    @Override
    public PooyeshListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // gives the layout params.
        View view =   LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_pooyesh, parent, false);

        return new PooyeshListViewHolder(view);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull PooyeshListViewHolder holder, int position) {

        PooyeshDataModel pooyeshItemModel = list.get(position);
        holder.bindData(pooyeshItemModel, position);
        // The position handed over is the one current at bind time and is not updated if items
        // move without a rebind.
        holder.setOnPooyeshHolderListener(listener, pooyeshItemModel, position);

    }
    public void setListener(PooyeshListItemInteraction listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return list.size() ;
    }
}
