/*
 * Declares access to the table of stored update ids: add one, remove one, or list or clear all.
 */
package com.velrinia.tazkereh.dbroom.interfaces;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisUpdateIdDbModel;

import java.util.List;

@Dao
public interface HadisUpdateIdDao {
    /**
     * With ABORT, inserting a key that already exists fails with an exception instead of replacing
     * the row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertAll(HadisUpdateIdDbModel hadisUpdateIdDbModel);

    @Delete
    void deleteHadisEventId(HadisUpdateIdDbModel hadisUpdateIdDbModel);

    @Query("DELETE FROM HadisUpdateIdDbModel")
    void clearDB();

    @Query("SELECT * FROM HadisUpdateIdDbModel")
    List<HadisUpdateIdDbModel> getAllUpdateIdList();
}
