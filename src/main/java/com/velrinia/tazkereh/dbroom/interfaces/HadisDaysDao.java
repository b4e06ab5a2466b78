/*
 * Declares the Room operations on the HadisDaysModel table: list all rows, fetch one row, insert
 * with abort on a primary-key clash, delete one or many rows and update one row matched by primary
 * key, and wipe the table.
 */
package com.velrinia.tazkereh.dbroom.interfaces;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisDaysModel;

import java.util.List;

@Dao
public interface HadisDaysDao {
    @Query("SELECT*FROM HadisDaysModel")
    List<HadisDaysModel> getAllDays();


    /**
     * LIMIT 1 with no ORDER BY returns one row with no fixed choice among several, or null when
     * the table is empty.
     */
    @Query("select*from HadisDaysModel limit 1")
    HadisDaysModel getAllDaysObject();

    @Insert(onConflict = OnConflictStrategy.ABORT)
    void insertDays(HadisDaysModel hadisDaysModel);

    @Delete
    void deleteDay(HadisDaysModel hadisDaysModel);

    /**
     * All rows in the list are deleted by primary key; entries with no matching row are skipped.
     */
    @Delete
    void deleteAllDays(List<HadisDaysModel> daysModels);

    @Update
    void updateDay(HadisDaysModel hadisDaysModel);

    @Query("DELETE FROM HadisDaysModel")
    void clearDB();
}
