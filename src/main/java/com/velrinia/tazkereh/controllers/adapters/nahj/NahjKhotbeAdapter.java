/*
 * Binds khotbe titles to row_sahife_title rows in a RecyclerView, reading the caller's list by
 * reference for both counting and binding. Unlike the hekmat and nameh adapters, bindData here
 * gets only the model, while the position goes only to the holder's listener setup. The listener
 * stays null until setListener is called, and each row keeps the listener it had when it was
 * bound.
 */
package com.velrinia.tazkereh.controllers.adapters.nahj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.nahj.NahjKhotbeItemInteraction;
import com.velrinia.tazkereh.controllers.viewholders.nahj.NahjKhotbeViewHolder;
import com.velrinia.tazkereh.dbroom.models.nahj.NahjKhotbeTitleModelDb;

import java.util.List;

public class NahjKhotbeAdapter extends RecyclerView.Adapter<NahjKhotbeViewHolder> {
    // region Member Variables

    List<NahjKhotbeTitleModelDb> listTitle;
    Context context;
    private NahjKhotbeItemInteraction listener = null;

    // endregion Member Variables



    // region Constructor

    public NahjKhotbeAdapter(List<NahjKhotbeTitleModelDb> listTitle, Context context) {
        this.listTitle = listTitle;
        this.context = context;
    }

    // endregion Constructor



    // region Overrides

    @Override
    public NahjKhotbeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_sahife_title, parent, false);

        return new NahjKhotbeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NahjKhotbeViewHolder holder, int position) {
        // A position left over from a longer list makes List.get throw, so removals must be
        // reported to the RecyclerView before the next bind.
        NahjKhotbeTitleModelDb itemInList = listTitle.get(position);
        holder.bindData(itemInList);
        holder.setOnNahjKhotbeTitleHolderListener(listener, itemInList, position);
    }

    // endregion Overrides



    // region Methods

    public void setListener(NahjKhotbeItemInteraction listener) {
        this.listener = listener;
    }

    // endregion Methods



    // region Properties

    @Override
    public int getItemCount() {
        // Counts the live list, so additions show only after a notification triggers a new layout.
        return listTitle.size();
    }

    // endregion
}
