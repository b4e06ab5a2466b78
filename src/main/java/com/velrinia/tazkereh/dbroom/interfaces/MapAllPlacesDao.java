/*
 * Declares the Room access points for the MapAllPlacesModelDb table: insert one place, aborting on
 * a conflicting row, read every stored place, or delete them all.
 */
package com.velrinia.tazkereh.dbroom.interfaces;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.velrinia.tazkereh.dbroom.models.map.MapAllPlacesModelDb;

import java.util.List;

@Dao
public interface MapAllPlacesDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertAll(MapAllPlacesModelDb mapAllPlacesModelDb);

    @Query("SELECT * FROM MapAllPlacesModelDb")
    List<MapAllPlacesModelDb> getAllplacesList();

    @Query("DELETE FROM MapAllPlacesModelDb")
    void clearDB();
}
