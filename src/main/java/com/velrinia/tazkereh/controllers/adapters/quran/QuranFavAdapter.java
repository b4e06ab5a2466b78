/*
 * Lists Quran favourites in a RecyclerView and reuses the row_sahife_title layout of the Nahj
 * adapters. On bind the holder gets the model and the current listener, but no position, so click
 * handling relies on the model itself. favList is public and read on every count and bind, so
 * replacing or editing it needs a matching RecyclerView notification.
 */
package com.velrinia.tazkereh.controllers.adapters.quran;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.quran.QuranFavItemInteraction;
import com.velrinia.tazkereh.controllers.viewholders.quran.QuranFavViewHolder;
import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranFavModel;

import java.util.List;

public class QuranFavAdapter extends RecyclerView.Adapter<QuranFavViewHolder> {
    // region Member Variables

    public List<QuranFavModel> favList;
    Context context;
    /**
     * Stays null until setListener runs; holders bound earlier received null.
     */
    private QuranFavItemInteraction listener = null;

    // endregion Member Variables



    // region Constructor

    public QuranFavAdapter(List<QuranFavModel> favList, Context context) {
        this.favList = favList;
        this.context = context;
    }

    // endregion Constructor



    // region Overrides

    @Override
    public QuranFavViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_sahife_title, parent, false);

        return new QuranFavViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QuranFavViewHolder holder, int position) {
        QuranFavModel itemInList = favList.get(position);
        holder.bindData(itemInList);
        // Only the listener and the model are passed, with no position.
        holder.setOnQuranFavHolderListener(listener, itemInList);
    }

    // endregion Overrides



    // region Methods

    public void setListener(QuranFavItemInteraction listener) {
        this.listener = listener;
    }

    // endregion Methods



    // region Properties

    @Override
    public int getItemCount() {
        // Zero for an empty list; a null list would throw here.
        return favList.size();
    }

    // endregion
}
