package com.velrinia.tazkereh.controllers.adapters.quran;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.quran.QuranBelrotroItemInteraction;
import com.velrinia.tazkereh.controllers.viewholders.quran.QuranBelrotroViewHolder;
import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranBelrotroModel;

import java.util.List;

/**
 * Adapter for belrotro rows, holding the list by reference. Changes to the list appear only after
 * the adapter is notified.
 */
public class QuranBelrotroListAdapter extends RecyclerView.Adapter<QuranBelrotroViewHolder> {
    // region Member Variables

    List<QuranBelrotroModel> contentList;
    Context context;
    /**
     * This stays null until setListener is called. Rows bound earlier keep null until they are
     * bound again.
     */
    private QuranBelrotroItemInteraction listener = null;

    // endregion Member Variables



    // region Constructor

    public QuranBelrotroListAdapter(List<QuranBelrotroModel> contentList, Context context) {
        this.contentList = contentList;
        this.context = context;
    }

    // endregion Constructor



    // region Overrides

    @Override
    public QuranBelrotroViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_quran_belrotro, parent, false);

        return new QuranBelrotroViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QuranBelrotroViewHolder holder, int position) {
        QuranBelrotroModel itemInList = contentList.get(position);
        // The position is passed to both bindData and the listener. Both use the value from this
        // bind.
        holder.bindData(itemInList, position);
        holder.setOnQuranBelrotroHolderListener(listener, itemInList, position);
    }

    // endregion Overrides



    // region Methods

    public void setListener(QuranBelrotroItemInteraction listener) {
        this.listener = listener;
    }

    // endregion Methods



    // region Properties

    @Override
    public int getItemCount() {
        // The size is read on every call, so a null list throws NullPointerException.
        return contentList.size();
    }

    // endregion Properties
}
