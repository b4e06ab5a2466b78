/*
 * Binds nameh titles to row_sahife_title rows in a RecyclerView, reading the caller's list by
 * reference whenever rows are counted or bound. Each bind passes the holder the model and its
 * position for display, then the listener with the same model and position for clicks. The
 * listener is null until setListener runs, and rows bound earlier keep the one they got.
 */
package com.velrinia.tazkereh.controllers.adapters.nahj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.nahj.NahjNamehItemInteraction;
import com.velrinia.tazkereh.controllers.viewholders.nahj.NahjNamehViewHolder;
import com.velrinia.tazkereh.dbroom.models.nahj.NahjNamehTitleModelDb;

import java.util.List;

public class NahjNamehAdapter extends RecyclerView.Adapter<NahjNamehViewHolder> {
    // region Member Variables

    List<NahjNamehTitleModelDb> listTitle;
    Context context;
    /**
     * Read at bind time, so a later setListener reaches only rows bound after it.
     */
    private NahjNamehItemInteraction listener = null;

    // endregion Member Variables



    // region Constructor

    public NahjNamehAdapter(List<NahjNamehTitleModelDb> listTitle, Context context) {
        this.listTitle = listTitle;
        this.context = context;
    }

    // endregion Constructor



    // region Overrides

    @Override
    public NahjNamehViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The shared row_sahife_title layout is inflated without attaching; the RecyclerView
        // attaches the row.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_sahife_title, parent, false);

        return new NahjNamehViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NahjNamehViewHolder holder, int position) {
        NahjNamehTitleModelDb itemInList = listTitle.get(position);
        holder.bindData(itemInList, position);
        holder.setOnNahjNAmneTitleHolderListener(listener, itemInList, position);
    }

    // endregion Overrides



    // region Methods

    public void setListener(NahjNamehItemInteraction listener) {
        this.listener = listener;
    }

    // endregion Methods



    // region Properties

    @Override
    public int getItemCount() {
        // Zero for an empty list, and then no row is ever bound.
        return listTitle.size();
    }

    // endregion
}
