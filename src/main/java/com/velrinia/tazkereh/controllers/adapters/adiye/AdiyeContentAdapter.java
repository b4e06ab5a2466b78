/*
 * Binds AdiyeContentModelList entries to AdiyeContentViewHolder rows inflated from the
 * row_quran_content layout, one row per list entry. The list is held by reference in a public
 * field, so callers that change it must notify the adapter themselves for the view to refresh.
 */
package com.velrinia.tazkereh.controllers.adapters.adiye;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.viewholders.adiye.AdiyeContentViewHolder;
import com.velrinia.tazkereh.dbroom.models.adiye.AdiyeContentModelList;

import java.util.List;

public class AdiyeContentAdapter extends RecyclerView.Adapter<AdiyeContentViewHolder> {

    public List<AdiyeContentModelList> adiyeContentList;
    Context context;

    public AdiyeContentAdapter(List<AdiyeContentModelList> adiyeContentList, Context context) {
        this.adiyeContentList = adiyeContentList;
        this.context = context;
    }

    @NonNull
    @Override
    public AdiyeContentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_quran_content, parent, false);
        return new AdiyeContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdiyeContentViewHolder holder, int position) {
        AdiyeContentModelList model = adiyeContentList.get(position);
        // The holder gets the row's bind-time position along with the model, for example 0 for the
        // first entry and 4 for the fifth.
        holder.bindData(model, position);
    }

    @Override
    public int getItemCount() {
        return adiyeContentList.size();
    }
}
