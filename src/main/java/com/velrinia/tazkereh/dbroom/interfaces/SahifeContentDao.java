/*
 * Declares insert, read-all, read-first and delete-all operations on SahifeContentModelDb rows,
 * with no per-row update or delete.
 */
package com.velrinia.tazkereh.dbroom.interfaces;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.velrinia.tazkereh.dbroom.models.sahife.SahifeContentModelDb;

import java.util.List;

@Dao
public interface SahifeContentDao {

    /**
     * ABORT makes an insert whose key already exists throw instead of overwriting the row.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    public void insertAll(SahifeContentModelDb insertSahifeContent);

    @Query("SELECT * FROM SahifeContentModelDb")
    public List<SahifeContentModelDb> getAllSahifeContentList();

    @Query("SELECT * FROM SahifeContentModelDb")
    public SahifeContentModelDb getAllSahifeContentObject();

    @Query("DELETE FROM SahifeContentModelDb")
    public void clearDB();

}
