/*
 * Callback for a financial image tap, passing only the image URL string.
 */
package com.velrinia.tazkereh.controllers.interfaces.pooyesh;

public interface PooyeshFinancialImagesItemInteraction {

    void financialImageClick(String imgUrl);
}
