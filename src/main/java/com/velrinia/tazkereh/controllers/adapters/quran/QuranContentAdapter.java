package com.velrinia.tazkereh.controllers.adapters.quran;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.quran.QuranContentItemInteraction;
import com.velrinia.tazkereh.controllers.viewholders.quran.QuranContentViewHolder;
import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranContentModel;

import java.util.List;

/**
 * Adapter for content rows, holding the caller's list by reference. QuranBelrotroContentAdapter uses
 * the same model and layout, but a different holder and listener.
 */
public class QuranContentAdapter extends RecyclerView.Adapter<QuranContentViewHolder> {
    // region Member Variables

    List<QuranContentModel> contentList;
    Context context;
    /**
     * This stays null until setListener is called. Rows bound before then hold a null listener.
     */
    private QuranContentItemInteraction listener = null;

    // endregion Member Variables



    // region Constructor

    public QuranContentAdapter(List<QuranContentModel> contentList, Context context) {
        this.contentList = contentList;
        this.context = context;
    }

    // endregion Constructor



    // region Overrides

    @Override
    public QuranContentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_quran_content, parent, false);

        return new QuranContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QuranContentViewHolder holder, int position) {
        QuranContentModel itemInList = contentList.get(position);
        // The position is passed to both bindData and the listener. Both calls use the value from
        // this bind.
        holder.bindData(itemInList, position);
        holder.setOnQuranContentHolderListener(listener, itemInList, position);
    }

    // endregion Overrides



    // region Methods

    public void setListener(QuranContentItemInteraction listener) {
        this.listener = listener;
    }

    // endregion Methods



    // region Properties

    @Override
    public int getItemCount() {
        return contentList.size();
    }

    // endregion Properties
}
