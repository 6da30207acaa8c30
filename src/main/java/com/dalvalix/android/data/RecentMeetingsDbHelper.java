/*
 * Creates and versions the local SQLite database that keeps recently attended meetings in a single
 * table, whose schema is built from the column constants in the nested entry class. The platform
 * opens the database on first use and calls onCreate once. A version change in either direction
 * drops the table and rebuilds it empty, so stored meetings do not survive a change to
 * DATABASE_VERSION.
 */
package com.dalvalix.android.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

/**
 * Helper class for recent meetings  persistence
 */
public class RecentMeetingsDbHelper extends SQLiteOpenHelper {

    // database name
    public static final String DATABASE_NAME = "RecentMeetings.db";

    // database version
    public static final int DATABASE_VERSION = 1;

    // shortcut constants
    private static final String COMMA_SEP = ",";
    private static final String TEXT_NOT_NULL_TYPE = " TEXT NOT NULL";
    /**
     * INT8 gives the insert-time column integer affinity in SQLite, so millisecond timestamps
     * compare and sort numerically.
     */
    private static final String INTEGER_TYPE = " INT8";


    /**
     * meetingId is UNIQUE, so an INSERT OR REPLACE with an existing ID deletes the old row and
     * writes a new one with a fresh _id. Title, organizer and date are NOT NULL, while profileId,
     * roomId and time accept null.
     */
    private static final String SQL_CREATE_ENTRIES =
            "CREATE TABLE " + RecentMeetingEntry.TABLE_NAME + " (" +
                    RecentMeetingEntry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                    RecentMeetingEntry.COLUMN_MEETING_ID + TEXT_NOT_NULL_TYPE + " UNIQUE" + COMMA_SEP +
                    RecentMeetingEntry.COLUMN_MEETING_TITLE + TEXT_NOT_NULL_TYPE + COMMA_SEP +
                    RecentMeetingEntry.COLUMN_MEETING_ORGANIZER + TEXT_NOT_NULL_TYPE + COMMA_SEP +
                    RecentMeetingEntry.COLUMN_MEETING_DATE + TEXT_NOT_NULL_TYPE + COMMA_SEP +
                    RecentMeetingEntry.COLUMN_ORGANIZER_PROFILE_ID + " TEXT" + COMMA_SEP +
                    RecentMeetingEntry.COLUMN_MEETING_ROOM_ID + " TEXT" + COMMA_SEP +
                    RecentMeetingEntry.COLUMN_INSERT_TIME + INTEGER_TYPE +
                    " )";

    private static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + RecentMeetingEntry.TABLE_NAME;


    public RecentMeetingsDbHelper(Context context){
        super(context,DATABASE_NAME,null,DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_ENTRIES);
    }
    @Override
    public void onUpgrade(SQLiteDatabase db,int oldVersion,int newVersion){
        db.execSQL(SQL_DELETE_ENTRIES);
        onCreate(db);
    }
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion){
        // Routing downgrades through onUpgrade replaces the base class default, which throws when
        // the stored version is newer than DATABASE_VERSION.
        onUpgrade(db,oldVersion,newVersion);
    }


    /**
     * Defines the table structure for storage
     */
    public static abstract class RecentMeetingEntry implements BaseColumns {
        // table name ref
        public static final String TABLE_NAME = "meeting";

        // column refs
        public static final String COLUMN_MEETING_ID = "meetingId";
        public static final String COLUMN_MEETING_TITLE = "title";
        public static final String COLUMN_MEETING_ORGANIZER = "organizer";
        public static final String COLUMN_MEETING_DATE = "date";
        public static final String COLUMN_ORGANIZER_PROFILE_ID = "profileId";
        public static final String COLUMN_MEETING_ROOM_ID = "roomId";
        /**
         * These names must match the ones SQL_CREATE_ENTRIES builds the table from, since queries
         * refer to columns by these strings.
         */
        public static final String COLUMN_INSERT_TIME = "time";
    }
}
