/*
 * Shows a list of Integer values in a RecyclerView using the same row_quran_hizb layout as the
 * hizb adapter, but with its own holder and listener types. Binding hands the value to the holder,
 * then calls the holder's setOnHizbHolderListener with the listener, the value and the position.
 * The list is held by reference and read on each count and bind, so changes need a RecyclerView
 * notification.
 */
package com.velrinia.tazkereh.controllers.adapters.quran;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.quran.QuranJuzItemInteraction;
import com.velrinia.tazkereh.controllers.viewholders.quran.QuranJuzViewHolder;

import java.util.List;

public class QuranJuzAdapter extends RecyclerView.Adapter<QuranJuzViewHolder> {
    // region Member Variables

    List<Integer> quranList;
    Context context;
    /**
     * Null until setListener; only rows bound afterward receive a new value.
     */
    private QuranJuzItemInteraction listener = null;

    // endregion Member Variables



    // region Constructor

    public QuranJuzAdapter(List<Integer> quranList, Context context) {
        this.quranList = quranList;
        this.context = context;
    }

    // endregion Constructor



    // region Overrides

    @Override
    public QuranJuzViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_quran_hizb, parent, false);

        return new QuranJuzViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QuranJuzViewHolder holder, int position) {
        Integer itemInList = quranList.get(position);
        holder.bindData(itemInList);
        // The listener gets both the stored value and the row's position.
        holder.setOnHizbHolderListener(listener, itemInList, position);
    }

    // endregion Overrides



    // region Methods

    public void setListener(QuranJuzItemInteraction listener) {
        this.listener = listener;
    }

    // endregion Methods



    // region Properties

    @Override
    public int getItemCount() {
        return quranList.size();
    }

    // endregion Properties
}
