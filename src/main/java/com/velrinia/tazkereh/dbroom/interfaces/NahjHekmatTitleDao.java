/*
 * Declares the Room calls for the NahjHekmatTitleModelDb table: insert one title row, aborting on
 * conflict, list all rows, rewrite an existing row, or clear the table.
 */
package com.velrinia.tazkereh.dbroom.interfaces;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.velrinia.tazkereh.dbroom.models.nahj.NahjHekmatTitleModelDb;

import java.util.List;

@Dao
public interface NahjHekmatTitleDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertAll(NahjHekmatTitleModelDb nahjHekmatTitleModelDb);

    @Query("SELECT * FROM NahjHekmatTitleModelDb")
    List<NahjHekmatTitleModelDb> getAllNahjHekmatTitleList();

    /**
     * Matches the stored row by the model's id and rewrites its other columns.
     */
    @Update
    void updateNahHekmatjTitle(NahjHekmatTitleModelDb nahjHekmatTitleModelDb);

    @Query("DELETE FROM NahjHekmatTitleModelDb")
    void clearDB();
}
