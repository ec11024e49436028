/*
 * Records search keywords in SQLite per type string, stamping each insert or update with the
 * current time. Every method uses the database handle taken at construction. Every query, update
 * and delete selects rows by type, narrowing by keyword where one is given. Keyword and type form
 * the primary key, so a keyword that is already stored needs update, which refreshes its time,
 * rather than add.
 */
package com.ralbedor.cheyoutianxia.database.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralbedor.cheyoutianxia.data.bean.SearchHistoryBean;
import com.ralbedor.cheyoutianxia.database.DatabaseHelper;
import com.ralbedor.cheyoutianxia.database.table.SearchHistoryTable;
import com.ralbedor.cheyoutianxia.util.TimeUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryDao {


    private SQLiteDatabase db;

    public SearchHistoryDao() {
        this.db = DatabaseHelper.getDatabase();
    }

    /**
     * keyWord and type are the table's primary key, so adding a keyword that is already stored
     * under this type fails and returns false.
     */
    public boolean add(String keyWord, String type) {
        ContentValues values = new ContentValues();
        values.put(SearchHistoryTable.KEYWORD, keyWord);
        values.put(SearchHistoryTable.TIME, TimeUtils.getCurrentTimeStamp());
        values.put(SearchHistoryTable.TYPE, type);
        // SQLiteDatabase.insert returns -1 on failure, and a duplicate keyword and type pair is
        // such a failure.
        return db.insert(SearchHistoryTable.TABLENAME, null, values) != -1;
    }

    /**
     * 返回数据
     * @return
     */
    public List<SearchHistoryBean> queryAll(String type) {
        // No ordering is passed, so rows come back in SQLite's own order.
        Cursor cursor = db.query(SearchHistoryTable.TABLENAME, null, SearchHistoryTable.TYPE + " =? ", new String[]{type}, null, null, null, null);
        List<SearchHistoryBean> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            SearchHistoryBean value = new SearchHistoryBean();
            // The keyword is read at fixed index 1, its position in the created table (id,
            // keyWord, type, time); the bean's type is not filled.
            value.setKeyWord(cursor.getString(SearchHistoryTable.ID_KEYWORD));
            value.setTime(cursor.getString(cursor.getColumnIndex(SearchHistoryTable.TIME)));
            list.add(value);
        }
        cursor.close();
        return list;
    }

    /**
     * 返回boolean
     */
    public boolean queryisExist(String keyWord, String type) {
        Cursor cursor = db.query(SearchHistoryTable.TABLENAME, null, SearchHistoryTable.KEYWORD + "=?" + " and " + SearchHistoryTable.TYPE + "=?", new String[]{keyWord, type}, null, null, null);
        // The loop ends at the first row, so it acts as a check for any match, and the cursor is
        // closed on both paths.
        while (cursor.moveToNext()) {
            cursor.close();
            return true;
        }
        cursor.close();
        return false;
    }

    /**
     * 删除某条数据
     */
    public boolean delete(String keyWord, String type) {
        return db.delete(SearchHistoryTable.TABLENAME, SearchHistoryTable.KEYWORD + "=?" + " and " + SearchHistoryTable.TYPE + "=?", new String[]{keyWord, type}) != -1;

    }

    /**
     * 更新数据
     */
    public boolean update(String keyWord, String type) {
        ContentValues values = new ContentValues();
        // Keyword and type are written back with the same values they are matched on, so only the
        // time changes.
        values.put(SearchHistoryTable.KEYWORD, keyWord);
        values.put(SearchHistoryTable.TIME, TimeUtils.getCurrentTimeStamp());
        values.put(SearchHistoryTable.TYPE, type);
        return db.update(SearchHistoryTable.TABLENAME, values, SearchHistoryTable.KEYWORD + "=?" + " and " +  SearchHistoryTable.TYPE  + "=?", new String[]{keyWord, type}) != -1;
    }

    public boolean deleteAll(String type) {
        return db.delete(SearchHistoryTable.TABLENAME, SearchHistoryTable.TYPE + "=?", new String[]{type}) != -1;
    }
}
