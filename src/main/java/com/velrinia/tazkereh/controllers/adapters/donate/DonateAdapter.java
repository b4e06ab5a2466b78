/*
 * Fills row_donate rows from a list of TopDonateDataModel entries, handing each holder its model
 * and position. RecyclerView builds rows in onCreateViewHolder, fills them in onBindViewHolder and
 * reads the row count from getItemCount, all from the same list.
 */
package com.velrinia.tazkereh.controllers.adapters.donate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.viewholders.donate.DonateListViewHolder;
import com.velrinia.tazkereh.model.donate.top_donate.TopDonateDataModel;

import java.util.List;

public class DonateAdapter extends RecyclerView.Adapter<DonateListViewHolder> {


    Context context;
    /**
     * Holds the caller's list object directly, so the count and the rows follow it only after the
     * adapter is notified.
     */
    List<TopDonateDataModel> list;



    public DonateAdapter(List<TopDonateDataModel> list, Context context) {
        this.list = list;
        this.context = context;
    }


    @NonNull
    @Override
    public DonateListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View view =   LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_donate, parent, false);

        return new DonateListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DonateListViewHolder holder, int position) {

        TopDonateDataModel topDonateDataModel= list.get(position);
        // Passes the position along with the model so the holder can vary the row by its place in
        // the list.
        holder.bindData(topDonateDataModel, position);

    }

    @Override
    public int getItemCount() {
        return list.size() ;
    }
}
