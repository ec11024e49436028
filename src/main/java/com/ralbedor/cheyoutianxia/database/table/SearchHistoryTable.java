package com.ralbedor.cheyoutianxia.database.table;

public class SearchHistoryTable {

    /**
     * String id;
     * String keyWord;
     * String time;
     * String type;
     */

    public static final String TABLENAME = "SearchHistoryTable";
    public static final String ID = "id";
    public static final String KEYWORD = "keyWord";
    public static final String TIME = "time";
    public static final String TYPE = "type";

    /**
     * These positions follow the CREATE_TABLE column order, so keep them in step if columns are
     * reordered.
     */
    public static final int ID_ID = 0;
    public static final int ID_KEYWORD = 1;
    public static final int ID_TIME = 2;
    public static final int ID_TYPE = 3;

    /**
     * keyWord and type together are the primary key, so one keyword is stored once in each type.
     */
    public static final String CREATE_TABLE = "create table if not exists " + TABLENAME + "(" +
            ID + " text auto_increment, " +
            KEYWORD + " text, " +
            TYPE + " text, " +
            TIME + " text, " +
            "primary key(" + KEYWORD + ", " + TYPE + ")" +
            ") ";
}
