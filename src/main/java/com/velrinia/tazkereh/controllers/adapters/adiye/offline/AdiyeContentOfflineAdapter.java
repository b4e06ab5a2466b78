/*
 * Shows AdiyeOfflineContent items in a RecyclerView, one row_quran_content row per element. Rows
 * are built in onCreateViewHolder and filled in onBindViewHolder, and getItemCount sets the number
 * of positions; all three read the one public list.
 */
package com.velrinia.tazkereh.controllers.adapters.adiye.offline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.viewholders.adiye.offline.AdiyeContentViewHolderOffline;
import com.velrinia.tazkereh.model.adiye_new.adiye_offline_model.AdiyeOfflineContent;

import java.util.List;

public class AdiyeContentOfflineAdapter extends RecyclerView.Adapter<AdiyeContentViewHolderOffline> {

    Context context;
    /**
     * Holds the caller's list object, not a copy, so any change to it must be followed by a notify
     * call before the rows show it.
     */
    public List<AdiyeOfflineContent> adiyeContentList;

    public AdiyeContentOfflineAdapter(List<AdiyeOfflineContent> adiyeContentList, Context context) {
        this.adiyeContentList = adiyeContentList;
        this.context = context;
    }


    @NonNull
    @Override
    public AdiyeContentViewHolderOffline onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent only
        // supplies the layout params.
        View view =   LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_quran_content, parent, false);

        return new AdiyeContentViewHolderOffline(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdiyeContentViewHolderOffline holder, int position) {

        // The position passed to the holder is the one current at bind time; the row keeps it
        // until it is bound again.
        AdiyeOfflineContent quranContentModel = adiyeContentList.get(position);
        holder.bindData(quranContentModel, position);


    }

    @Override
    public int getItemCount() {
        return adiyeContentList.size() ;
    }
}
