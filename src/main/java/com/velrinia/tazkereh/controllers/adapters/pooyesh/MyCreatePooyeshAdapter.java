/*
 * Fills row_pooyesh_created rows from PooyesheDataModel items and connects each row to a
 * MyCreatePooyeshItemInteraction listener, passing along the row's model and position. The list
 * and the listener are both held by reference and read on every bind, so a change to either
 * reaches a row only when that row is bound again.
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
import com.velrinia.tazkereh.controllers.interfaces.pooyesh.MyCreatePooyeshItemInteraction;
import com.velrinia.tazkereh.controllers.viewholders.pooyesh.MyCreatePooyeshViewHolder;
import com.velrinia.tazkereh.model.pooyesh.pooyesh_model.PooyeshDataModel;

import java.util.List;

public class MyCreatePooyeshAdapter extends RecyclerView.Adapter<MyCreatePooyeshViewHolder> {


    Context context;
    /**
     * Holds the caller's list object, not a copy; edits to it must be followed by a notify call so
     * the item count and the rows stay in line.
     */
    List<PooyeshDataModel> list;
    /**
     * Stays null until setListener is called, and while it is null that value is passed on to the
     * holders.
     */
    private MyCreatePooyeshItemInteraction listener = null;


    public MyCreatePooyeshAdapter(List<PooyeshDataModel> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public MyCreatePooyeshViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself; the parent only
        // supplies layout params.
        View view =   LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_pooyesh_created, parent, false);

        return new MyCreatePooyeshViewHolder(view);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull MyCreatePooyeshViewHolder holder, int position) {

        PooyeshDataModel myCreatePooyeshItemModel = list.get(position);
        holder.bindData(myCreatePooyeshItemModel, position);
        // The model and position are fixed at bind time, so a tap reports the values from the last
        // bind of this row.
        holder.setOnMyCreatePooyeshTabHolderListener(listener, myCreatePooyeshItemModel, position);

    }

    public void setListener(MyCreatePooyeshItemInteraction listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return list.size() ;
    }
}
