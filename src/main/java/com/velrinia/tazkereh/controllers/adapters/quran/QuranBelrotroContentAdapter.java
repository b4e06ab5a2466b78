/*
 * Shows Quran content entries in a RecyclerView, inflating row_quran_content for each one. The
 * list is held by reference, so counting and binding always read the caller's current list, and
 * changes need an adapter notification. On each bind the holder receives the model and position
 * for display, then the listener with the same model and position. The listener is null until
 * setListener is called.
 */
package com.velrinia.tazkereh.controllers.adapters.quran;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.quran.QuranBelrotroContentItemInteraction;
import com.velrinia.tazkereh.controllers.viewholders.quran.QuranBelrotroContentViewHolder;
import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranContentModel;

import java.util.List;

public class QuranBelrotroContentAdapter extends RecyclerView.Adapter<QuranBelrotroContentViewHolder> {
    // region Member Variables

    List<QuranContentModel> contentList;
    Context context;
    /**
     * Handed to each holder as it is bound, so rows bound before setListener hold null.
     */
    private QuranBelrotroContentItemInteraction listener = null;

    // endregion Member Variables



    // region Constructor

    public QuranBelrotroContentAdapter(List<QuranContentModel> contentList, Context context) {
        this.contentList = contentList;
        this.context = context;
    }

    // endregion Constructor



    // region Overrides

    @Override
    public QuranBelrotroContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, so the RecyclerView owns adding the row to itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_quran_content, parent, false);

        return new QuranBelrotroContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QuranBelrotroContentViewHolder holder, int position) {
        QuranContentModel itemInList = contentList.get(position);
        // The position is the adapter index in contentList, and the same index goes to the
        // listener below.
        holder.bindData(itemInList, position);
        holder.setOnQuranBelrotroContentHolderListener(listener, itemInList, position);
    }

    // endregion Overrides



    // region Methods

    public void setListener(QuranBelrotroContentItemInteraction listener) {
        this.listener = listener;
    }

    // endregion Methods



    // region Properties

    @Override
    public int getItemCount() {
        // Must match the list the RecyclerView was last told about, or binding can go out of
        // range.
        return contentList.size();
    }

    // endregion Properties
}
