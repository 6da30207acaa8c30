package com.dalvalix.android.event;

/**
 * Notifies when the calendar data has changed and UI updates might be needed.
 */
public class CalendarDataChangedEvent {
}
