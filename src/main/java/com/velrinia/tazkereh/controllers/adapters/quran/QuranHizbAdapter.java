/*
 * Shows a list of Integer values in a RecyclerView, one row_quran_hizb row per value. The list is
 * held by reference and read on each count and bind, so changes need a RecyclerView notification.
 * Each bind passes the value to the holder for display, then the listener with the same value and
 * its position. The listener is null until setListener is called.
 */
package com.velrinia.tazkereh.controllers.adapters.quran;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.quran.QuranHizbItemInteraction;
import com.velrinia.tazkereh.controllers.viewholders.quran.QuranHizbViewHolder;

import java.util.List;

public class QuranHizbAdapter extends RecyclerView.Adapter<QuranHizbViewHolder> {
    // region Member Variables

    List<Integer> quranList;
    Context context;
    /**
     * Rows bound before setListener received null and keep it until they are bound again.
     */
    private QuranHizbItemInteraction listener = null;

    // endregion Member Variables



    // region Constructor

    public QuranHizbAdapter(List<Integer> quranList, Context context) {
        this.quranList = quranList;
        this.context = context;
    }

    // endregion Constructor



    // region Overrides

    @Override
    public QuranHizbViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_quran_hizb, parent, false);

        return new QuranHizbViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QuranHizbViewHolder holder, int position) {
        // The list's Integer is passed along as it is; the listener gets both it and the position,
        // so a click can report either one.
        Integer itemInList = quranList.get(position);
        holder.bindData(itemInList);
        holder.setOnHizbHolderListener(listener, itemInList, position);
    }

    // endregion Overrides



    // region Methods

    public void setListener(QuranHizbItemInteraction listener) {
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
