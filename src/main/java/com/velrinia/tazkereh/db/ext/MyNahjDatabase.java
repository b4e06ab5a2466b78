/*
 * Opens nahj.db, version 1, through SQLiteAssetHelper, which installs the database from the app's
 * packaged assets the first time it is opened.
 */
package com.velrinia.tazkereh.db.ext;

import android.content.Context;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class MyNahjDatabase extends SQLiteAssetHelper {

    private static final String DATABASE_NAME = "nahj.db";
    private static final int DATABASE_VERSION = 1;

    public MyNahjDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }
}
