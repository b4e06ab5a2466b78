/*
 * Three item callbacks on a PooyeshDataModel; the financial and take-part calls also carry an int
 * marketId, while share receives only the item.
 */
package com.velrinia.tazkereh.controllers.interfaces.pooyesh;

import com.velrinia.tazkereh.model.pooyesh.pooyesh_model.PooyeshDataModel;

public interface MyParticipatePooyeshItemInteraction {

    void myParticipateFinancialItemClick(PooyeshDataModel data, int marketId);

    void myParticipatePooyeshShareItemClick(PooyeshDataModel data);

    void myParticipatePooyeshItemTakePartClick(PooyeshDataModel data, int marketId);
}
