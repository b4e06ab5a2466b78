/*
 * Three item callbacks on a PooyeshDataModel; unlike the participate interface, the financial-info
 * call takes no marketId, and only take-part does.
 */
package com.velrinia.tazkereh.controllers.interfaces.pooyesh;

import com.velrinia.tazkereh.model.pooyesh.pooyesh_model.PooyeshDataModel;

public interface PooyeshListItemInteraction {

    void pooyeshFinancialItemInfoClick(PooyeshDataModel data);

    void pooyeshShareItemClick(PooyeshDataModel data);

    void pooyeshItemTakePartClick(PooyeshDataModel data, int marketId);
}
