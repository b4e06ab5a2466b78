/*
 * Declares Room queries on the HadisEmamModel table: reading all rows or only those whose emamId
 * equals a key, inserting, updating, deleting and clearing.
 */
package com.velrinia.tazkereh.dbroom.interfaces;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisEmamModel;

import java.util.List;

@Dao
public interface HadisEmamDao {
    @Query("SELECT * FROM HadisEmamModel")
    List<HadisEmamModel> getAllEmams();

    @Query("SELECT * FROM HadisEmamModel WHERE emamId = :key")
    List<HadisEmamModel> findEmam(String key);

    /**
     * With REPLACE, inserting a model whose key already exists replaces the stored row instead of
     * failing.
     */
    @Insert(onConflict =OnConflictStrategy.REPLACE)
    void insertAll(HadisEmamModel hadisEmams);

    @Update
    void updateEmam(HadisEmamModel hadisDays);

    @Delete
    void deleteEmam(HadisEmamModel hadisDays);

    @Query("DELETE FROM HadisEmamModel")
    void clearDB();
}
