/*
 * Lists saved Nahj favourites in a RecyclerView and reuses the row_sahife_title layout of the Nahj
 * title adapters. Each bind hands the holder the model and the current listener but no position,
 * so a click handler can tell entries apart only through their models. favList is public and is
 * read on every count and bind, so replacing or changing it needs a matching RecyclerView
 * notification.
 */
package com.velrinia.tazkereh.controllers.adapters.nahj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.nahj.NahjFavItemInteraction;
import com.velrinia.tazkereh.controllers.viewholders.nahj.NahjFavViewHolder;
import com.velrinia.tazkereh.dbroom.models.nahj.NahjTotalFavModel;

import java.util.List;

public class NahjFavAdapter extends RecyclerView.Adapter<NahjFavViewHolder> {
    // region Member Variables

    public List<NahjTotalFavModel> favList;
    Context context;
    /**
     * Null until setListener is called; holders bound before then received null.
     */
    private NahjFavItemInteraction listener = null;

    // endregion Member Variables



    // region Constructor

    public NahjFavAdapter(List<NahjTotalFavModel> favList, Context context) {
        this.favList = favList;
        this.context = context;
    }

    // endregion Constructor



    // region Overrides

    @Override
    public NahjFavViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_sahife_title, parent, false);

        return new NahjFavViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NahjFavViewHolder holder, int position) {
        NahjTotalFavModel itemInList = favList.get(position);
        holder.bindData(itemInList);
        // Unlike the title adapters, no position is passed here, only the listener and the model.
        holder.setOnNahjFavHolderListener(listener, itemInList);
    }

    // endregion Overrides



    // region Methods

    public void setListener(NahjFavItemInteraction listener) {
        this.listener = listener;
    }

    // endregion Methods



    // region Properties

    @Override
    public int getItemCount() {
        // An empty list gives zero rows; a null list would throw here.
        return favList.size();
    }

    // endregion

}
