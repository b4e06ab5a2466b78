/*
 * Room data-access contract for the NahjTitleModelDb table: insert one row and abort on a key
 * clash, read every row with no filter, and delete every row.
 */
package com.velrinia.tazkereh.dbroom.interfaces;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.velrinia.tazkereh.dbroom.models.nahj.NahjTitleModelDb;

import java.util.List;

@Dao
public interface NahjTitleDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertAll(NahjTitleModelDb nahjTitleModelDb);

    @Query("SELECT * FROM NahjTitleModelDb")
    List<NahjTitleModelDb> getAllNahjTitleList();

    @Query("DELETE FROM NahjTitleModelDb")
    void clearDB();
}
