/*
 * Declares the queries on the AdyieOfflineModelDb table: insert one row, delete every row, and
 * read all rows either as a list or as just the first row.
 */
package com.velrinia.tazkereh.dbroom.interfaces;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.velrinia.tazkereh.dbroom.models.adiye.AdyieOfflineModelDb;

import java.util.List;

@Dao
public interface AdiyeOfflineDao {

    @Insert
    void insertAll(AdyieOfflineModelDb adyieOfflineModelDb);

    @Query("DELETE FROM AdyieOfflineModelDb")
    void clearDB();

    @Query("SELECT * FROM AdyieOfflineModelDb")
    List<AdyieOfflineModelDb> getAllAdiyeOfflineList();

    @Query("SELECT * FROM AdyieOfflineModelDb")
    AdyieOfflineModelDb getAllAdiyeOfflineObject();

}
