/*
 * Declares the Room calls for the NahjKhotbeTitleModelDb table: insert one title row, aborting on
 * conflict, read every row, rewrite a row by its key, or empty the table.
 */
package com.velrinia.tazkereh.dbroom.interfaces;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.velrinia.tazkereh.dbroom.models.nahj.NahjKhotbeTitleModelDb;

import java.util.List;

@Dao
public interface NahjKhotbeTitleDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertAll(NahjKhotbeTitleModelDb nahjKhotbeTitleModelDb);

    @Query("SELECT * FROM NahjKhotbeTitleModelDb")
    List<NahjKhotbeTitleModelDb> getAllNahjKhotbeTitleList();

    /**
     * Finds the stored row by the model's id and overwrites its remaining columns.
     */
    @Update
    void updateNahKhotbejTitle(NahjKhotbeTitleModelDb nahjKhotbeTitleModelDb);

    @Query("DELETE FROM NahjKhotbeTitleModelDb")
    void clearDB();
}
