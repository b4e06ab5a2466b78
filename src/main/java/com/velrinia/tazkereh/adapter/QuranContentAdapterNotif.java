/*
 * Binds a list of QuranContentModel entries to rows inflated from row_quran_content, passing each
 * entry and its position to QuranContentViewHolder.bindData. The list is held by reference, so
 * edits made to it elsewhere appear only after the adapter is notified.
 */
package com.velrinia.tazkereh.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.viewholders.quran.QuranContentViewHolder;
import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranContentModel;

import java.util.List;

public class QuranContentAdapterNotif extends RecyclerView.Adapter<QuranContentViewHolder> {

    List<QuranContentModel> contentList;
    Context context;


    public QuranContentAdapterNotif(List<QuranContentModel> contentList, Context context) {
        this.contentList = contentList;
        this.context = context;
    }

    @Override
    public QuranContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row its RecyclerView layout params,
        // while RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_quran_content, parent, false);
        return new QuranContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QuranContentViewHolder holder, int position) {
        holder.bindData(contentList.get(position),position);
    }

    @Override
    public int getItemCount() {
        return contentList.size();
    }

}
