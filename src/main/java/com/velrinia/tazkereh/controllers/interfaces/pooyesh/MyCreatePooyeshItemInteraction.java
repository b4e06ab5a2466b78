/*
 * Two item callbacks on a PooyeshDataModel; only the take-part call also carries an int marketId
 * from the caller.
 */
package com.velrinia.tazkereh.controllers.interfaces.pooyesh;

import com.velrinia.tazkereh.model.pooyesh.pooyesh_model.PooyeshDataModel;

public interface MyCreatePooyeshItemInteraction {

    void createPooyeshShareItemClick(PooyeshDataModel data);

    void pooyeshCreatedItemTakePartClick(PooyeshDataModel data, int marketId);
}
