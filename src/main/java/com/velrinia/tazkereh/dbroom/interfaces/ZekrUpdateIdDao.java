/*
 * Declares insert, delete, update, clear-all and two read operations for ZekrUpdateIdDbModel
 * records, the same set of calls ZekrDao_Impl provides for ZekrModel rows.
 */
package com.velrinia.tazkereh.dbroom.interfaces;

import com.velrinia.tazkereh.dbroom.models.zekr.ZekrUpdateIdDbModel;

import java.util.List;

public interface ZekrUpdateIdDao {

    void insertAll(ZekrUpdateIdDbModel zekrUpdateIdDbModel);

    void deleteZekrUpdateId(ZekrUpdateIdDbModel zekrUpdateIdDbModel);

    void updateZekrUpdateId(ZekrUpdateIdDbModel zekrUpdateIdDbModel);

    void clearDB();

    List<ZekrUpdateIdDbModel> getAllUpdateIdList();

    ZekrUpdateIdDbModel getAllZekrUpdateIdObject();

}
