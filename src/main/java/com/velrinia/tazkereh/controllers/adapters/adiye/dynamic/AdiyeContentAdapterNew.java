/*
 * Shows a list of AdiyeContentDataModel items in a RecyclerView, one row_quran_content row per
 * element. RecyclerView calls onCreateViewHolder to build rows and onBindViewHolder to fill them,
 * and getItemCount sets how many positions exist; all three work from the same public list.
 */
package com.velrinia.tazkereh.controllers.adapters.adiye.dynamic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.viewholders.adiye.dynamic.AdiyeContentViewHolderNew;
import com.velrinia.tazkereh.model.adiye_new.adiye_content.AdiyeContentDataModel;

import java.util.List;

public class AdiyeContentAdapterNew extends RecyclerView.Adapter<AdiyeContentViewHolderNew> {

    Context context;
    /**
     * Holds the caller's list object, not a copy, so edits made elsewhere appear only after this
     * adapter is told to refresh.
     */
    public List<AdiyeContentDataModel> adiyeContentList;

    public AdiyeContentAdapterNew(List<AdiyeContentDataModel> adiyeContentList, Context context) {
        this.adiyeContentList = adiyeContentList;
        this.context = context;

    }


    @NonNull
    @Override
    public AdiyeContentViewHolderNew onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params are resolved against it.
        View view =   LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_quran_content, parent, false);

        return new AdiyeContentViewHolderNew(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdiyeContentViewHolderNew holder, int position) {

        // RecyclerView only asks for positions below getItemCount, so this get stays in range as
        // long as the list has not changed without a refresh.
        AdiyeContentDataModel quranContentModel = adiyeContentList.get(position);
        holder.bindData(quranContentModel, position);


    }

    @Override
    public int getItemCount() {
        return adiyeContentList.size() ;
    }
}
