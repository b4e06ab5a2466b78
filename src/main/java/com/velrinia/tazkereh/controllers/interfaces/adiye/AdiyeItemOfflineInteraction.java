/*
 * Same two callbacks as the online title list, but they take an AdyieOfflineModelDb;
 * AdiyeTitleViewHolderOffline fires them.
 */
package com.velrinia.tazkereh.controllers.interfaces.adiye;

import com.velrinia.tazkereh.dbroom.models.adiye.AdyieOfflineModelDb;

public interface AdiyeItemOfflineInteraction {

    void adiyeTitleItemOnClick(AdyieOfflineModelDb data);

    void adiyeShareItemOnClick(AdyieOfflineModelDb data);
}
