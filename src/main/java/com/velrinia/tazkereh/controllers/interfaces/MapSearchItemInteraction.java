/*
 * Declares one callback that receives a MapSearchModel together with its int position.
 */
package com.velrinia.tazkereh.controllers.interfaces;

import com.velrinia.tazkereh.model.map.places.MapSearchModel;

public interface MapSearchItemInteraction {

    void mapSearchListItemOnClick(MapSearchModel mapSearchModel, int position);

}
