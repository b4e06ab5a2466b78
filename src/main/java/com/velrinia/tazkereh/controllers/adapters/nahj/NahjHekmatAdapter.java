/*
 * Binds hekmat titles from the database model to row_sahife_title rows in a RecyclerView. The list
 * is held by reference and read on each count and bind, so the caller's edits need an adapter
 * notification to appear. On bind the holder gets the position twice: once with the model for
 * display, and once with the listener and model for click handling.
 */
package com.velrinia.tazkereh.controllers.adapters.nahj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.nahj.NahjHekmatItemInteraction;
import com.velrinia.tazkereh.controllers.viewholders.nahj.NahjHekmatViewHolder;
import com.velrinia.tazkereh.dbroom.models.nahj.NahjHekmatTitleModelDb;

import java.util.List;

public class NahjHekmatAdapter extends RecyclerView.Adapter<NahjHekmatViewHolder> {
    // region Member Variables

    List<NahjHekmatTitleModelDb> listTitle;
    Context context;
    private NahjHekmatItemInteraction listener = null;

    // endregion Member Variables



    // region Constructor

    public NahjHekmatAdapter(List<NahjHekmatTitleModelDb> listTitle, Context context) {
        this.listTitle = listTitle;
        this.context = context;
    }

    // endregion Constructor



    // region Overrides

    @Override
    public NahjHekmatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; parent only supplies
        // its layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_sahife_title, parent, false);

        return new NahjHekmatViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NahjHekmatViewHolder holder, int position) {
        NahjHekmatTitleModelDb itemInList = listTitle.get(position);
        holder.bindData(itemInList, position);
        holder.setOnNahjHekmatTitleHolderListener(listener, itemInList, position);
    }

    // endregion Overrides



    // region Methods

    public void setListener(NahjHekmatItemInteraction listener) {
        // Only rows bound after this call receive the new listener; set it before the adapter is
        // attached, or notify so rows are bound again.
        this.listener = listener;
    }

    // endregion Methods



    // region Properties

    @Override
    public int getItemCount() {
        return listTitle.size();
    }

    // endregion
}
