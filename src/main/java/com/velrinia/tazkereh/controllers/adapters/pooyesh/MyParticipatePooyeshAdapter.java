/*
 * Fills row_pooyesh_my_participate rows from PooyeshDataModel items and connects each row to a
 * MyParticipatePooyeshItemInteraction listener, passing the row's model and position. The list and
 * the listener are shared across rows and read on every bind, so a row picks up a new listener or
 * changed data only when it is bound again.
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
import com.velrinia.tazkereh.controllers.interfaces.pooyesh.MyParticipatePooyeshItemInteraction;
import com.velrinia.tazkereh.controllers.viewholders.pooyesh.MyParticipatePooyeshViewHolder;
import com.velrinia.tazkereh.model.pooyesh.pooyesh_model.PooyeshDataModel;

import java.util.List;

public class MyParticipatePooyeshAdapter extends RecyclerView.Adapter<MyParticipatePooyeshViewHolder> {


    Context context;
    /**
     * Holds the caller's list object directly; a change to it shows only after the adapter is
     * notified, and getItemCount must agree with it or get will go out of range.
     */
    List<PooyeshDataModel> list;
    /**
     * Stays null until setListener is called; rows bound before that call get null.
     */
    private MyParticipatePooyeshItemInteraction listener = null;


    public MyParticipatePooyeshAdapter(List<PooyeshDataModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyParticipatePooyeshViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds each row to the parent itself.
        View view =   LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_pooyesh_my_participate, parent, false);

        return new MyParticipatePooyeshViewHolder(view);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull MyParticipatePooyeshViewHolder holder, int position) {

        PooyeshDataModel myParticipatePooyeshItemModel = list.get(position);
        holder.bindData(myParticipatePooyeshItemModel, position);
        // The listener receives the position current at bind time, which can drift from the row's
        // place if items move without a rebind.
        holder.setOnMyParticipatePooyeshTabHolderListener(listener, myParticipatePooyeshItemModel, position);

    }



    public void setListener(MyParticipatePooyeshItemInteraction listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size() ;
    }
}
