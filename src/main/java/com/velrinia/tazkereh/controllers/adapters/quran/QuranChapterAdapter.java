/*
 * Lists Quran chapters in a RecyclerView, one row_quran_sooreh_title row per chapter model.
 * soorehList is held by reference and read on every count and bind, so changes to it need a
 * RecyclerView notification. bindData gets only the model, while the listener is handed the model
 * together with its position. The listener is null until setListener runs, and already-bound rows
 * keep whatever listener they received.
 */
package com.velrinia.tazkereh.controllers.adapters.quran;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.quran.QuranChapterItemInteraction;
import com.velrinia.tazkereh.controllers.viewholders.quran.QuranChapterViewHolder;
import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranChapterModel;

import java.util.List;

public class QuranChapterAdapter extends RecyclerView.Adapter<QuranChapterViewHolder> {
    // region Member Variables

    List<QuranChapterModel> soorehList;
    Context context;
    /**
     * Null by default; setListener replaces it for rows bound afterward.
     */
    private QuranChapterItemInteraction listener = null;

    // endregion Member Variables



    // region Constructor

    public QuranChapterAdapter(List<QuranChapterModel> soorehList, Context context) {
        this.soorehList = soorehList;
        this.context = context;
    }

    // endregion Constructor



    // region Overrides

    @Override
    public QuranChapterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent while leaving attachToRoot false gives correct layout params without
        // attaching the view twice.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_quran_sooreh_title, parent, false);

        return new QuranChapterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QuranChapterViewHolder holder, int position) {
        QuranChapterModel itemInList = soorehList.get(position);
        // No position here; only the listener call below carries it.
        holder.bindData(itemInList);
        holder.setOnSoorehHolderListener(listener, itemInList, position);
    }

    // endregion Overrides



    // region Methods

    public void setListener(QuranChapterItemInteraction listener) {
        this.listener = listener;
    }

    // endregion Methods



    // region Properties

    @Override
    public int getItemCount() {
        return soorehList.size();
    }

    // endregion Properties
}
