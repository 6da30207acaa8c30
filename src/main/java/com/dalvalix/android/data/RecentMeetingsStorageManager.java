package com.dalvalix.android.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dalvalix.android.ui.util.NameUtils;
import com.dalvalix.core.repository.meeting.model.MeetingDetails;
import com.dalvalix.core.repository.meeting.model.MeetingType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A utility class managing interaction with the local storage for recently attended meetings
 *
 */
public class RecentMeetingsStorageManager {

    /**
     * Stored in the date column in place of a date. Filters and pruning treat any row whose date
     * equals this exact text as recurring, and every other row as scheduled.
     */
    public static final String RECURRING_MEETING_FLAG = "RECURRING";

    // default cap on number of recurring meetings allowed to be in storage for a profile
    private int maxRecurringMeetings = 20;

    // default cap on number of non recurring meetings allowed to be in storage for a profile
    private int maxNonRecurringMeetings = 10;

    /**
     * Sentinel limit meaning no SQL LIMIT. Any other value is passed to SQL as text.
     */
    private static final int ALL = -1;

    // filter for type of meeting
    public enum MeetingTypeFilter {
        ANY, //no filter
        RECURRING, //only recurring meetings
        SCHEDULED  //only scheduled meetings
    }

    private RecentMeetingsDbHelper recentMeetingsDbHelper;
    public RecentMeetingsStorageManager(final Context context){
        recentMeetingsDbHelper = new RecentMeetingsDbHelper(context);
    }

    // removes an entry from local meetings database
    private void removeRecentMeeting(String meetingId) {
        SQLiteDatabase db = recentMeetingsDbHelper.getWritableDatabase();
        String whereClause =
                RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_MEETING_ID + "=?";

        String[] whereArgs =
                { meetingId };

        // delete entry
        db.delete(RecentMeetingsDbHelper.RecentMeetingEntry.TABLE_NAME,
                    whereClause,
                    whereArgs);
    }

    /**
     * Adds a recently attended meeting to local storage
     * @param scheduledMeetingResponse the response from the previous meeting attended
     * @param profileId shared meeting profile id if any
     * @param shareCode share code if any
     */
    public void addRecentMeeting(MeetingDetails scheduledMeetingResponse,
                                 final String profileId, final String shareCode) {

        // database to write to
        SQLiteDatabase db = recentMeetingsDbHelper.getWritableDatabase();

        // map to insert the meeting details to
        ContentValues values = new ContentValues();

        // insert unique traits of the meeting
        values.put(RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_MEETING_ID,
                scheduledMeetingResponse.getId());

        // Title, organizer and date are NOT NULL columns. A null here breaks the constraint,
        // replace() then returns -1, and nothing is stored.
        values.put(RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_MEETING_TITLE,
                scheduledMeetingResponse.getSubject());

        values.put(RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_MEETING_ORGANIZER,
                NameUtils.getFullName(scheduledMeetingResponse.getOrganizerDetails().getFirstName(),
                        scheduledMeetingResponse.getOrganizerDetails().getLastName()));


        // The date column doubles as the type marker. Recurring meetings store
        // RECURRING_MEETING_FLAG, others store the scheduled start time, or the current Date's
        // toString() when there is none.
        values.put(RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_MEETING_DATE,
                (scheduledMeetingResponse.getType() == MeetingType.RECURRING) ? RECURRING_MEETING_FLAG :
                (scheduledMeetingResponse.getScheduledStartTime() != null ? // will be calendar serialization of date if scheduled meeting
                    scheduledMeetingResponse.getScheduledStartTime() : new Date().toString()) ); // deserialized date otherwise


        String profileIdToUse = profileId;
        // by default, insert what is provided
        // if null, try to attempt to extract it from a prior entry,
       if (profileId == null) {

            // replace() rewrites the whole row, so without this lookup a null profileId would
            // erase one stored by an earlier visit. With no prior row, or a prior null, NULL is
            // stored.
            RecentMeetingDetails current = findMeetingInRecents(scheduledMeetingResponse.getId());

            if (current != null && current.getProfileId() != null) {
                profileIdToUse = current.getProfileId();
            }
        }


        values.put(RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_ORGANIZER_PROFILE_ID,
                profileIdToUse);

        // Unlike profileId, shareCode is stored as given, so a null replaces any earlier room id.
        values.put(RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_MEETING_ROOM_ID, shareCode);


        // Refreshed on every add, so revisiting a meeting moves it to the top of the list. Pruning
        // runs after the row is written, so the new row survives unless its type's cap is 0.
        long currentTime = System.currentTimeMillis();

        //timestamp of current time to track recency
        values.put(RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_INSERT_TIME,
                currentTime);

        // attempt to insert or replace the values for an existing entry with the given meeting id
        db.replace(RecentMeetingsDbHelper.RecentMeetingEntry.TABLE_NAME,
                null,
                values);

        // close database access
        db.close();

        //prune old entries
        pruneEntries(maxNonRecurringMeetings,maxRecurringMeetings);
    }

    /**
     * Returns a list of recently attended meetings, sorted by latest first, and contains details for displaying in a preview list
     * @param query optional search query term
     * @param filter the type of filter to apply to results
     * @return list of recently attended meetings
     */
    public List<RecentMeetingDetails> getRecentMeetings(final String query, final MeetingTypeFilter filter) {
        // Passing ALL leaves the query without a LIMIT.
        return getRecentMeetings(query, filter, ALL);
    }

    /**
     * Returns a limited list of recently attended meetings, sorted by latest first, and contains details for displaying in a preview list
     * @param query optional search query term
     * @param filter the type of filter to apply to results
     * @param limit positive integer specifying limit of results, -1 if no limit
     * @return list of recently attended meetings
     */
    public List<RecentMeetingDetails> getRecentMeetings(final String query, final MeetingTypeFilter filter, final int limit) {

        SQLiteDatabase db = recentMeetingsDbHelper.getReadableDatabase();

        List<RecentMeetingDetails> meetings = new ArrayList<>();

        // columns to pull from storage
        String[] projection = {
                RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_MEETING_ID,
                RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_MEETING_TITLE,
                RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_MEETING_ORGANIZER,
                RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_MEETING_DATE,
                RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_ORGANIZER_PROFILE_ID,
                RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_MEETING_ROOM_ID,
                RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_INSERT_TIME
        };


        // This cursor can be used to extract the resultset returned from the storage query
        Cursor cursor;

        // Null clause and args select every row. This holds when there is no query and the filter
        // is ANY or null, since a null filter matches neither branch below.
        String whereClause = null;

        String[] whereArgs = null;

        // no filter defined
        // find and retrieve all unique meetings where
        // no database clauses applied


        // fill where clause if search query provided
        if (query != null && !query.isEmpty()) {

            //search meeting id, profile id, share code, or title
            whereClause = RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_MEETING_ID + " LIKE ? " + "OR "
                    + RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_ORGANIZER_PROFILE_ID + " LIKE ? "
                    + "OR " + RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_MEETING_ROOM_ID + " LIKE ? "
                    + "OR " + RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_MEETING_TITLE + " LIKE ?";

            // For example, query "abc" becomes "%abc%", a substring match. LIKE treats % and _ in
            // the query as wildcards, and SQLite matches ASCII letters case-insensitively. A null
            // profileId or roomId never matches its LIKE.
            String queryTerm = "%" + query + "%"; //wildcard pattern
            // One arg per "?", in order. The count must stay equal to the placeholders in
            // whereClause.
            whereArgs = new String[]{queryTerm, queryTerm, queryTerm,queryTerm};


            if (filter == MeetingTypeFilter.RECURRING) {
                // The inner parentheses keep the four ORs grouped, so the type test applies to
                // every match and not only to the title match.
                whereClause = "(("
                        + whereClause
                        + ") AND "

                        // recurring meetings have the date set to recurring_meeting_flag
                        + RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_MEETING_DATE + " = ? )";

                // The flag goes last because its "?" follows the four LIKE placeholders.
                whereArgs = new String[]{queryTerm, queryTerm, queryTerm,queryTerm, RECURRING_MEETING_FLAG};
            }

            // return all scheduled meetings
            else if (filter == MeetingTypeFilter.SCHEDULED) {

                // Same grouping as above, with the type test negated.
                whereClause =  "(("
                        +  whereClause
                        + ") AND "

                        // for the scheduled ones, eliminate where date field is recurring_meeting_flag
                        + RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_MEETING_DATE + " != ? )";

                whereArgs = new String[]{queryTerm, queryTerm, queryTerm,queryTerm,RECURRING_MEETING_FLAG};
            }

        }

        //specific clause even if no search query, to return the appropriate data based on the selected filter
        //if no filter defined, all data will be returned
        else if (filter == MeetingTypeFilter.RECURRING) {

            //return all recurring meetings
            whereClause = RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_MEETING_DATE + " = ? ";

            whereArgs = new String[]{RECURRING_MEETING_FLAG};
        }

        // return all scheduled meetings
        else if (filter == MeetingTypeFilter.SCHEDULED) {

            // The date column is NOT NULL, so every row not flagged as recurring matches.
            whereClause =  RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_MEETING_DATE + " != ? ";

            whereArgs = new String[]{RECURRING_MEETING_FLAG};
        }

        // Only -1 means no limit. For example, a limit of 5 becomes "5".
        String limitStr = ALL == limit ? null : String.valueOf(limit);

        // retrieve in descending order by last timestamp of insertion
        cursor = db.query(true,
                    RecentMeetingsDbHelper.RecentMeetingEntry.TABLE_NAME, //table to query
                    projection,                             // columns to return
                    whereClause,                              // columns for the where clause
                    whereArgs,                              // values for the where clause
                    null,                            // group the rows
                    null,                            // filter by row groups
                    RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_INSERT_TIME + " DESC",    // sort in descending order by last insert timestamp
                    limitStr                            // optional limit
        );

        // An empty result leaves the list empty, never null. Rows arrive newest insert first, and
        // the list keeps that order.
        if (cursor.moveToFirst()) {
            do {
                //create meeting details
                String mId = cursor.getString(cursor.getColumnIndex(RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_MEETING_ID));
                String title = cursor.getString(cursor.getColumnIndex(RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_MEETING_TITLE));
                String organizer = cursor.getString(cursor.getColumnIndex(RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_MEETING_ORGANIZER));
                String date = cursor.getString(cursor.getColumnIndex(RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_MEETING_DATE));
                String profileId = cursor.getString(cursor.getColumnIndex(RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_ORGANIZER_PROFILE_ID));
                String roomId = cursor.getString(cursor.getColumnIndex(RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_MEETING_ROOM_ID));

                RecentMeetingDetails details =  new RecentMeetingDetails(
                        mId,
                        title,
                        organizer,
                        date,
                        profileId,
                        roomId
                );

                meetings.add(details);

            } while(cursor.moveToNext());
        }

        //close db access resources
        cursor.close();

        return meetings;
    }

    // finds a given meeting in recents
    private RecentMeetingDetails findMeetingInRecents(final String meetingId) {

        // Returns null when no row has this id. With meetingId UNIQUE, at most one row matches, so
        // the loop below runs at most once.
        SQLiteDatabase db = recentMeetingsDbHelper.getReadableDatabase();

        // columns to pull from storage
        String[] projection = {
                RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_MEETING_ID,
                RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_MEETING_TITLE,
                RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_MEETING_ORGANIZER,
                RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_MEETING_DATE,
                RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_ORGANIZER_PROFILE_ID,
                RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_MEETING_ROOM_ID,
                RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_INSERT_TIME
        };

        // match the unique meeting id
        String whereClause = RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_MEETING_ID + " = ?";

        String[] whereArgs = {
                meetingId
        };

        Cursor cursor = db.query(true,
                RecentMeetingsDbHelper.RecentMeetingEntry.TABLE_NAME, //table to query
                projection,                             // columns to return
                whereClause,                              // columns for the where clause
                whereArgs,                              // values for the where clause
                null,                            // group the rows
                null,                            // filter by row groups
                null,    // sort
                null                            // no optional limit
        );

        RecentMeetingDetails details = null;

        if (cursor.moveToFirst()) {
            do {
                //create meeting details if match
                String title = cursor.getString(cursor.getColumnIndex(RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_MEETING_TITLE));
                String organizer = cursor.getString(cursor.getColumnIndex(RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_MEETING_ORGANIZER));
                String date = cursor.getString(cursor.getColumnIndex(RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_MEETING_DATE));
                String profileId = cursor.getString(cursor.getColumnIndex(RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_ORGANIZER_PROFILE_ID));
                String roomId = cursor.getString(cursor.getColumnIndex(RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_MEETING_ROOM_ID));

                // The argument is used instead of the id column. For a match the two are equal.
                details =  new RecentMeetingDetails(
                        meetingId,
                        title,
                        organizer,
                        date,
                        profileId,
                        roomId
                );

            } while(cursor.moveToNext());
        }
        cursor.close();
        return details;
    }

    /**
     * Sets the configurable limit on number of recurring and non recurring meetings that can be stored locally
     * @param recurringMeetings max number of recurring meetings allowed
     * @param nonRecurringMeetings max number of non recurring meetings allowed
     */
    public void setPruneConfig(final int recurringMeetings, final int nonRecurringMeetings) {
        // Takes the recurring cap first, the reverse of pruneEntries' parameter order. New caps
        // take effect at the next addRecentMeeting.
        maxRecurringMeetings = recurringMeetings;
        maxNonRecurringMeetings = nonRecurringMeetings;
    }

    /**
     * Prune entries in database if the limits are breached based on the oldest added entries
     * @param maxNonRecurringMeetings max number of non recurring meetings allowed
     * @param maxRecurringMeetings max number of recurring meetings allowed
     */
    public void pruneEntries(final int maxNonRecurringMeetings, final int maxRecurringMeetings) {

        // Caps are counted over the whole table. For each type, the most recently inserted ids up
        // to the cap are kept and the rest are deleted. For example, a cap of 10 with 12
        // non-recurring rows deletes the 2 with the oldest insert time, and a cap of 0 deletes
        // every row of that type.
        String rawQuery;
        String eliminateQuery
                ="(SELECT " + RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_MEETING_ID /* column to extract */
                + " FROM " + RecentMeetingsDbHelper.RecentMeetingEntry.TABLE_NAME  /* table to query */
                + " WHERE " + RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_MEETING_DATE + " != ? " /* filtering out the recurring entries */
                + " ORDER BY " + RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_INSERT_TIME + " DESC" /* sort by the last insert time */
                + " LIMIT ? )"; /* limit number of entries */

        SQLiteDatabase db = recentMeetingsDbHelper.getWritableDatabase();

        /* raw query to delete entries that are not within the specified limit from the top
            of the result set of entries sorted by latest insertion time and filtered to include only non recurring entries
         */
         rawQuery = "date != ? AND "
                + RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_MEETING_ID
                +  " NOT IN " + eliminateQuery;
        // Args bind in text order: the outer date test, the inner date test, then LIMIT. The outer
        // clause spells the column as "date", which must stay equal to COLUMN_MEETING_DATE.
        db.delete(RecentMeetingsDbHelper.RecentMeetingEntry.TABLE_NAME,
                rawQuery,
                new String[]{   RECURRING_MEETING_FLAG, RECURRING_MEETING_FLAG, String.valueOf(maxNonRecurringMeetings)});

        //eliminate if greater than limit
        eliminateQuery
                ="(SELECT " + RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_MEETING_ID /* column to extract */
                + " FROM " + RecentMeetingsDbHelper.RecentMeetingEntry.TABLE_NAME  /* table to query */
                + " WHERE " + RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_MEETING_DATE + " = ? " /* keeping only the recurring entries */
                + " ORDER BY " + RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_INSERT_TIME + " DESC" /* sort by the last insert time */
                + " LIMIT ? )"; /* limit number of entries */


         /* raw query to delete entries that are not within the specified limit from the top
            of the result set of entries sorted by latest insertion time and filtered to include only recurring entries
         */
        rawQuery = "date = ? AND "
                + RecentMeetingsDbHelper.RecentMeetingEntry.COLUMN_MEETING_ID
                +  " NOT IN " + eliminateQuery;
        // Same pattern for recurring rows. The two deletes touch disjoint sets of rows, so their
        // order does not change the result.
        db.delete(RecentMeetingsDbHelper.RecentMeetingEntry.TABLE_NAME,
                rawQuery,
                new String[]{   RECURRING_MEETING_FLAG, RECURRING_MEETING_FLAG, String.valueOf(maxRecurringMeetings)});

        //close db access 
        db.close();
    }
}
