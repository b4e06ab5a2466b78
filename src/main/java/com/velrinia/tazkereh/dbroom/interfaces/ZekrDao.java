/*
 * Room DAO for the ZekrModel table: insert that aborts on conflict, delete and update of one row
 * matched by primary key, whole-table delete, and two unfiltered reads, one as a list and one as a
 * single object.
 */
package com.velrinia.tazkereh.dbroom.interfaces;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.velrinia.tazkereh.dbroom.models.ZekrModel;

import java.util.List;

@Dao
public interface ZekrDao {
    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertAll(ZekrModel order);

    @Delete
    void deleteZekr(ZekrModel order);

    @Update
    void updateZekr(ZekrModel order);

    @Query("DELETE FROM ZekrModel")
    void clearDB();

    @Query("SELECT * FROM ZekrModel")
    List<ZekrModel> getAllZekrList();

    @Query("SELECT * FROM ZekrModel")
    ZekrModel getAllZekrObject();
}
