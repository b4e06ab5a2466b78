/*
 * Declares the database operations on QuranFaModel rows: a single-row insert that throws on a key
 * conflict, two full-table reads, delete and update of one model, and a delete-all.
 */
package com.velrinia.tazkereh.dbroom.interfaces;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.velrinia.tazkereh.dbroom.models.quranmodel.QuranFaModel;

import java.util.List;

@Dao
public interface QuranFaDao {

    @Insert(onConflict = OnConflictStrategy.ABORT)
    public void insertAll(QuranFaModel insertQuranFa);

    @Query("SELECT * FROM QuranFaModel")
    public List<QuranFaModel> getAllQuranFaList();

    /**
     * Returns at most one row from an unfiltered query, and Room yields null when the table is
     * empty.
     */
    @Query("SELECT * FROM QuranFaModel")
    public QuranFaModel getAllQuranFaObject();

    @Delete
    public void deleteQuranFa(QuranFaModel deleteQuranFa);

    @Update
    public void updateQuranFa(QuranFaModel updateQuranFa);

    @Query("DELETE FROM QuranFaModel")
    public void clearDB();

}
