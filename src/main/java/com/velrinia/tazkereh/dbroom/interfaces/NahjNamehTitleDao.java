/*
 * Declares the Room calls for the NahjNamehTitleModelDb table: insert a title row, aborting on
 * conflict, load every row, update a row by its key, or delete them all.
 */
package com.velrinia.tazkereh.dbroom.interfaces;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.velrinia.tazkereh.dbroom.models.nahj.NahjNamehTitleModelDb;

import java.util.List;

@Dao
public interface NahjNamehTitleDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertAll(NahjNamehTitleModelDb nahjNamehTitleModelDb);

    @Query("SELECT * FROM NahjNamehTitleModelDb")
    List<NahjNamehTitleModelDb> getAllNahjNamehTitleList();

    /**
     * Targets the row whose id equals the model's id.
     */
    @Update
    void updateNahjNamehTitle(NahjNamehTitleModelDb nahjNamehTitleModelDb);

    @Query("DELETE FROM NahjNamehTitleModelDb")
    void clearDB();
}
