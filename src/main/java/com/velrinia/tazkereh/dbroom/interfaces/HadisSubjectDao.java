/*
 * Declares access to the subject table: read every row, insert or replace one model, and delete
 * every row.
 */
package com.velrinia.tazkereh.dbroom.interfaces;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.velrinia.tazkereh.dbroom.models.hadismodel.HadisSubjectModel;

import java.util.List;

@Dao
public interface HadisSubjectDao {
    @Query("SELECT * FROM HadisSubjectModel")
    List<HadisSubjectModel> getAllSubjects();

    /**
     * With REPLACE, a model whose key already exists overwrites that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(HadisSubjectModel hadisSubject);

    @Query("DELETE FROM HadisSubjectModel")
    void clearDB();
}
