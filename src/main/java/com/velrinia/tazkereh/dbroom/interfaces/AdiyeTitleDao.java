/*
 * Declares the operations on AdiyeTitleModelDb rows: insert or update one, delete all, and read
 * them as a list or as one object.
 */
package com.velrinia.tazkereh.dbroom.interfaces;

import com.velrinia.tazkereh.dbroom.models.adiye.AdiyeTitleModelDb;

import java.util.List;

public interface AdiyeTitleDao {

    void insertAll(AdiyeTitleModelDb adiyeTitleModelDb);

    void updateAdiyeTitle(AdiyeTitleModelDb adiyeTitleModelDb);


    void clearDB();

    List<AdiyeTitleModelDb> getAllAdiyeTitleList();

    AdiyeTitleModelDb getAllAdiyeTitleObject();
}
