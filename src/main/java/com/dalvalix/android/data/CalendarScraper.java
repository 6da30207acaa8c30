/*
 * Reads instances from the device calendar for the next 14 days, taking only visible calendars the
 * user owns, ordered by start day and minute. It keeps each instance that has not ended and whose
 * title, location or description yields a join URL through JoinUrlUtils. Kept instances with
 * attendee data get a second query for their attendees. Runtime errors from either query are
 * logged and the events gathered so far are returned, so the result is never null and may be
 * partial; both cursors are closed in finally blocks.
 */
package com.dalvalix.android.data;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Attendees;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Instances;
import android.text.format.DateUtils;
import android.util.Log;

import com.dalvalix.core.repository.meeting.util.JoinUrlUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * Invokes content resolver to scrape device calendar and fetches the events with JoinUrl.
 */
public class CalendarScraper {
    private Context context;
    private static final String TAG = CalendarScraper.class.getSimpleName();

    public CalendarScraper(Context context) {
        this.context = context;
    }

    public ArrayList<CalendarDetails> getG2MCalendarEvents() {
        long cutOffTime = new Date().getTime();
        Uri.Builder builder = Instances.CONTENT_URI.buildUpon();
        // The Instances URI takes the range start and end in milliseconds as path segments, here
        // now and now plus 14 days. Instances overlapping that range are returned, which includes
        // ones already in progress.
        ContentUris.appendId(builder, cutOffTime);
        ContentUris.appendId(builder, cutOffTime + (14 * DateUtils.DAY_IN_MILLIS));

        final String[] PROJECTION =
            new String[] {CalendarContract.Events.TITLE, Instances.BEGIN, Instances.END,
                CalendarContract.Events.ALL_DAY, CalendarContract.Events.DESCRIPTION, Instances.EVENT_ID,
                Instances.HAS_ATTENDEE_DATA, CalendarContract.Events.EVENT_LOCATION};

        final String[] ATTENDEE_PROJECTION  = {
            Attendees.ATTENDEE_NAME,
            Attendees.ATTENDEE_STATUS,
            Attendees.ATTENDEE_RELATIONSHIP,
            Attendees.ATTENDEE_EMAIL
        };

        // These indexes must follow the order of PROJECTION.
        final int PROJECTION_TITLE_INDEX = 0;
        final int PROJECTION_DTSTART_INDEX = 1;
        final int PROJECTION_DTEND_INDEX = 2;
        final int PROJECTION_ALL_DAY_INDEX = 3;
        final int PROJECTION_DESCRIPTION_INDEX = 4;
        final int PROJECTION_EVENT_ID_INDEX = 5;
        final int PROJECTION_HAS_ATTENDEE_DATA_INDEX = 6;
        final int PROJECTION_LOCATION_INDEX = 7;

        // Restricts rows to visible calendars with owner access level, leaving out calendars with
        // any lower access level.
        String calendarFilter = Instances.VISIBLE + " = 1 AND " + Instances.CALENDAR_ACCESS_LEVEL + " = " + Calendars.CAL_ACCESS_OWNER;

        ArrayList<CalendarDetails> calendarDetailsList = new ArrayList<>();

        Cursor cur = null;
        try {
            cur = context.getContentResolver().query(builder.build(), PROJECTION, calendarFilter, null,
                    Instances.START_DAY + " ASC, " + Instances.START_MINUTE + " ASC");
            if (cur != null) {
                if (cur.moveToFirst()) {
                    do {
                        // the original title is kept for display, the lowercased one is only used for parsing
                        String originalTitle = cur.getString(PROJECTION_TITLE_INDEX);
                        String title = originalTitle != null ? originalTitle.toLowerCase() : "";
                        long dtstart = cur.getLong(PROJECTION_DTSTART_INDEX);
                        long dtend = cur.getLong(PROJECTION_DTEND_INDEX);
                        boolean isAllDay = cur.getInt(PROJECTION_ALL_DAY_INDEX) > 0 ? true:false;
                        String description = cur.getString(PROJECTION_DESCRIPTION_INDEX) != null ? cur.getString(PROJECTION_DESCRIPTION_INDEX).toLowerCase() : "";
                        long eventId = cur.getInt(PROJECTION_EVENT_ID_INDEX);
                        boolean hasAttendeeData = cur.getInt(PROJECTION_HAS_ATTENDEE_DATA_INDEX) != 0;
                        String location = cur.getString(PROJECTION_LOCATION_INDEX) != null ? cur.getString(PROJECTION_LOCATION_INDEX).toLowerCase() : "";
                        // Title, location and description, lowercased and joined by newlines, so
                        // one parse covers all three fields.
                        String textToParse = title + "\n" + location + "\n" + description;

                        String validJoinUrl = JoinUrlUtils.parseJoinUrl(textToParse);
                        ArrayList<CalendarDetails.Attendee> attendees = new ArrayList<>();
                        // Instances with a null join URL, or whose end is not after the cut-off,
                        // are skipped.
                        if (validJoinUrl != null && dtend > cutOffTime) {
                            Cursor attendeeCur = null;
                            if (hasAttendeeData) {
                                // Own try block: if the attendee query fails, the error is logged
                                // and the instance is still added with whatever attendees were
                                // read before the failure.
                                try {
                                    attendeeCur = Attendees.query(context.getContentResolver(), eventId, ATTENDEE_PROJECTION);

                                    if (attendeeCur != null && attendeeCur.moveToFirst()) {
                                        do {
                                            // Column positions follow ATTENDEE_PROJECTION: name,
                                            // status, relationship, email.
                                            String name = attendeeCur.getString(0);
                                            int status = attendeeCur.getInt(1);
                                            int relationship = attendeeCur.getInt(2);
                                            String email = attendeeCur.getString(3);

                                            attendees.add(new CalendarDetails.Attendee(name, status, relationship, email));
                                        } while (attendeeCur.moveToNext());
                                    }
                                } catch (RuntimeException exception) {
                                    Log.e(TAG,"Calendar Scraping error: " + exception.getMessage());
                                } finally {
                                    if (attendeeCur != null) {
                                        attendeeCur.close();
                                    }
                                }
                            }
                            // The title as stored in the calendar is kept here and may be null.
                            // attendees is an empty list when the event has no attendee data.
                            CalendarDetails calendarDetails = new CalendarDetails(validJoinUrl, originalTitle, isAllDay, dtstart, dtend, eventId, attendees);
                            calendarDetailsList.add(calendarDetails);
                        }
                    } while (cur.moveToNext());
                }
            }
        } catch (RuntimeException exception) {
            // Rows already added before the failure remain in the returned list.
            Log.e(TAG,"Calendar Scraping error: " + exception.getMessage());
        } finally {
            if (cur != null) {
                cur.close();
            }
        }
        return calendarDetailsList;
    }

}
