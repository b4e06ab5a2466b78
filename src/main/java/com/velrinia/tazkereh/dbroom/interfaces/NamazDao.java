/*
 * Room DAO for the namazmodel table with five operations: insert that aborts on conflict, update
 * by primary key, delete of all rows, and two unfiltered reads, one as a list and one mapped to a
 * single object.
 */
package com.velrinia.tazkereh.dbroom.interfaces;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.velrinia.tazkereh.dbroom.models.NamazModel;

import java.util.List;

@Dao
public interface NamazDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertAll(NamazModel namazModel);

    @Update
    void updateNamaz(NamazModel namaz);

    @Query("DELETE FROM namazmodel")
    void clearDB();

    @Query("SELECT * FROM namazmodel")
    List<NamazModel> getAllNamazList();

    @Query("SELECT * FROM namazmodel")
    NamazModel getAllNamazObject();
}
