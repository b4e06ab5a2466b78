/*
 * Feeds map search results into a RecyclerView, inflating one row_map_search row per entry and
 * handing each row its model, its position and the current click listener. The list is kept by
 * reference, so getItemCount and onBindViewHolder read the caller's live list, and changes to it
 * appear only after the RecyclerView is notified. Call setListener before rows are bound, because
 * rows already bound keep whichever listener they were given.
 */
package com.velrinia.tazkereh.controllers.adapters.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.MapSearchItemInteraction;
import com.velrinia.tazkereh.controllers.viewholders.MapSearchViewHolder;
import com.velrinia.tazkereh.model.map.places.MapSearchModel;

import java.util.List;

public class MapSearchAdapter extends RecyclerView.Adapter<MapSearchViewHolder> {
    // region Member Variables

    public List<MapSearchModel> mapSearchList;
    public Context context;
    /**
     * Stays null until setListener runs, and in the meantime null is what holders receive.
     */
    private MapSearchItemInteraction listener = null;

    // endregion Member Variables



    // region Constructor

    public MapSearchAdapter(List<MapSearchModel> mapSearchList, Context context) {
        this.mapSearchList = mapSearchList;
        this.context = context;
    }

    // endregion Constructor



    // region Overrides

    @Override
    public MapSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_map_search, parent, false);

        return new MapSearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MapSearchViewHolder holder, int position) {
        // List.get throws if the list shrank without a notification and a stale position is bound.
        MapSearchModel itemInList = mapSearchList.get(position);
        holder.bindData(itemInList);
        holder.setOnSearchLocationsHolderListener(listener, itemInList, position);
    }

    // endregion Overrides



    // region Methods

    public void setListener(MapSearchItemInteraction listener) {
        this.listener = listener;
    }

    // endregion Methods



    // region Properties

    @Override
    public int getItemCount() {
        return mapSearchList.size();
    }

    // endregion Properties
}
