/*
 * Declares the Room calls for the NahjContentModelDb table: insert one row of Arabic and Persian
 * text, aborting on conflict, fetch all rows, or remove them all.
 */
package com.velrinia.tazkereh.dbroom.interfaces;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.velrinia.tazkereh.dbroom.models.nahj.NahjContentModelDb;

import java.util.List;

@Dao
public interface NahjContentDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertAll(NahjContentModelDb nahjContentModelDb);

    @Query("SELECT * FROM NahjContentModelDb")
    List<NahjContentModelDb> getAllNahjContentList();

    @Query("DELETE FROM NahjContentModelDb")
    void clearDB();
}
