/*
 * Declares the SahifeTitleModelDb operations: an insert that throws on a key conflict, two
 * full-table reads, update of one model, and delete-all, with no per-row delete.
 */
package com.velrinia.tazkereh.dbroom.interfaces;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.velrinia.tazkereh.dbroom.models.sahife.SahifeTitleModelDb;

import java.util.List;

@Dao
public interface SahifeTitleDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    public void insertAll(SahifeTitleModelDb insertSahifeTitle);

    @Query("SELECT * FROM SahifeTitleModelDb")
    public List<SahifeTitleModelDb> getAllSahifeTitleList();

    /**
     * Room returns the first row of this unfiltered query, or null when the table holds no rows.
     */
    @Query("SELECT * FROM SahifeTitleModelDb")
    public SahifeTitleModelDb getAllSahifeTitleObject();

    @Update
    public void updateSahifeTitle(SahifeTitleModelDb updateSahifeTitle);

    @Query("DELETE FROM SahifeTitleModelDb")
    public void clearDB();

}
