/*
 * Opens the app's SQLite file at version 1 and creates the search-history table on first use.
 * getDatabase rebuilds the helper whenever the application context differs from the one it was
 * built with, then returns a writable handle.
 */
package com.ralbedor.cheyoutianxia.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralbedor.cheyoutianxia.MyApplication;
import com.ralbedor.cheyoutianxia.database.table.SearchHistoryTable;

/**
 * The app's SQLite database; the DAOs share one open database of the running application.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static DatabaseHelper helper;
    private final Context context;

    private DatabaseHelper(Context context) {
        super(context, "cheyoutianxia.db", null, 1);
        this.context = context;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        // This is a reference comparison, so a helper is reused only while
        // MyApplication.getContext() returns the very object it was built with.
        if (helper == null || helper.context != MyApplication.getContext()) {
            helper = new DatabaseHelper(MyApplication.getContext());
        }
        // SQLiteOpenHelper keeps the opened database and returns that same handle on later calls
        // to the same helper.
        return helper.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file does not exist yet.
        db.execSQL(SearchHistoryTable.CREATE_TABLE);
    }

    /**
     * Empty, so raising the version number above 1 leaves existing tables as they were.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
