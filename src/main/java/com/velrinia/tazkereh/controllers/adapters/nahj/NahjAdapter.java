/*
 * Shows a filterable list of Nahj titles in a RecyclerView, each row built from row_sahife_title.
 * Rows come from nahjListTitle. filterList keeps the list given to the constructor and is the
 * source handed to the CustomFilterNahj that getFilter returns, together with this adapter and the
 * no-result TextView. Because counting and binding read nahjListTitle, whatever list that public
 * field points to decides which rows appear.
 */
package com.velrinia.tazkereh.controllers.adapters.nahj;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.nahj.NahjItemInteraction;
import com.velrinia.tazkereh.controllers.viewholders.nahj.NahjViewHolder;
import com.velrinia.tazkereh.dbroom.models.nahj.NahjTitleSearchModel;
import com.velrinia.tazkereh.util.filter.CustomFilterNahj;

import java.util.List;

public class NahjAdapter extends RecyclerView.Adapter<NahjViewHolder> {
    // region Member Variables

    public List<NahjTitleSearchModel> nahjListTitle;
    /**
     * Starts as the same list object as nahjListTitle and is read only when getFilter first builds
     * the filter.
     */
    public List<NahjTitleSearchModel> filterList;
    public CustomFilterNahj filter;
    Context context;
    /**
     * Passed on to the filter, so the filter can use it when a search matches nothing.
     */
    TextView txt_no_search_item;
    private NahjItemInteraction listener = null;

    // endregion



    // region Constructor

    public NahjAdapter(List<NahjTitleSearchModel> nahjListTitle, Context context, TextView txt_no_search_item) {
        this.nahjListTitle = nahjListTitle;
        this.filterList = nahjListTitle;
        this.context = context;
        this.txt_no_search_item = txt_no_search_item;
    }

    // endregion



    // region Overrides

    @Override
    public NahjViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_sahife_title, parent, false);

        return new NahjViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NahjViewHolder holder, int position) {
        NahjTitleSearchModel itemInList = nahjListTitle.get(position);
        holder.bindData(itemInList, position);
        // The position is an index into nahjListTitle, so it need not match the entry's index in
        // filterList once nahjListTitle points to another list.
        holder.setOnNahjTitleHolderListener(listener, itemInList, position);
    }

    // endregion


    // region Methods

    public void setListener(NahjItemInteraction listener) {
        this.listener = listener;
    }

    /**
     * The filter is built on the first call and that same instance is returned afterward. Later
     * changes to filterList or to the TextView field therefore never reach an existing filter.
     */
    public Filter getFilter() {

        //If our filter is null, passing our arguments to customFilterNahj object
        if (filter == null) {
            filter = new CustomFilterNahj(filterList, this, txt_no_search_item);
        }

        return filter;
    }

    // endregion



    // region Properties

    @Override
    public int getItemCount() {
        return nahjListTitle.size();
    }

    // endregion
}
