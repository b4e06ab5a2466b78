/*
 * Declares the operations on AdiyeContentModelDb rows: insert one, delete all, and read them as a
 * list or as one object.
 */
package com.velrinia.tazkereh.dbroom.interfaces;

import com.velrinia.tazkereh.dbroom.models.adiye.AdiyeContentModelDb;

import java.util.List;

public interface AdiyeContentDao {
    void insertAll(AdiyeContentModelDb adiyeContentModelDb);


    void clearDB();

    List<AdiyeContentModelDb> getAllAdiyeContentList();

    AdiyeContentModelDb getAllAdiyeContentObject();

}
