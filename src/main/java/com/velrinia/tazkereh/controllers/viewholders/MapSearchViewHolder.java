/*
 * Binds one map search result row. bindData shows the model's title, and
 * setOnSearchLocationsHolderListener makes the whole row root report a click with that model and
 * position to the given MapSearchItemInteraction. The two are separate calls, so a holder keeps
 * whatever listener it was last given.
 */
package com.velrinia.tazkereh.controllers.viewholders;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velrinia.tazkereh.R;
import com.velrinia.tazkereh.controllers.interfaces.MapSearchItemInteraction;
import com.velrinia.tazkereh.model.map.places.MapSearchModel;

public class MapSearchViewHolder extends RecyclerView.ViewHolder {
    TextView txtTitle;

    RelativeLayout root;

    public MapSearchViewHolder(View view) {
        super(view);

        txtTitle=view.findViewById(R.id.row_map_search_title);
        root=view.findViewById(R.id.row_map_search_root);
    }

    public void bindData(MapSearchModel mapSearchModel){
        txtTitle.setText(mapSearchModel.getTitle());
    }

    /**
     * The model and position are captured when this is called, so a recycled holder must be wired
     * again on each bind or its clicks report the earlier row.
     */
    public void setOnSearchLocationsHolderListener(MapSearchItemInteraction mapSearchItemInteraction,MapSearchModel mapSearchModel, int position){
        root.setOnClickListener(view -> {
            mapSearchItemInteraction.mapSearchListItemOnClick(mapSearchModel,position);
        });
    }
}
