/*
 * Declares the Room operations on the HadisContentModelDb table: read every row, insert one row
 * that fails on a key clash, delete or update rows matched by primary key, and empty the table
 * with a single DELETE.
 */
package com.velrinia.tazkereh.dbroom.interfaces;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisContentModelDb;

import java.util.List;

@Dao
public interface HadisContentDao {

    @Query("SELECT * FROM HadisContentModelDb")
    List<HadisContentModelDb> getAllList();

    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertAll(HadisContentModelDb hadisContentModelDb);

    @Delete
    void deleteItem(HadisContentModelDb hadisContentModelDb);

    @Delete
    void deleteAll(List<HadisContentModelDb> hadisContentModelDbList);

    @Update
    void update(HadisContentModelDb item);

    @Query("DELETE FROM HadisContentModelDb")
    void clearDB();
}
