/*
 * Each PendingIntent factory hands Robolectric a fresh copy of the caller's Intent, so later
 * changes to the caller's object no longer reach the saved intent. kept then applies
 * FLAG_UPDATE_CURRENT as the system does, by replacing the saved intent's extras instead of
 * merging into them. Together these let several PendingIntents built from one reused Intent object
 * each keep the extras they were made with.
 */
package com.dalvalix.start;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPendingIntent;

/**
 * Robolectric's PendingIntent keeps the very Intent that it is made from, and FLAG_UPDATE_CURRENT adds the new
 * extras to it; the system keeps a copy, and FLAG_UPDATE_CURRENT replaces the copy's extras with the new intent's.
 * PendingIntents made from one Intent object (CalendarDataManager's reminders) each keep their own extras, as on a
 * device. Named in src/test/resources/robolectric.properties.
 */
@Implements(PendingIntent.class)
public class HostPendingIntent extends ShadowPendingIntent {

    @Implementation
    protected static PendingIntent getActivity(Context context, int requestCode, Intent intent, int flags) {
        // Copied with new Intent(intent), so the saved intent is independent of the caller's
        // object.
        return kept(ShadowPendingIntent.getActivity(context, requestCode, new Intent(intent), flags), intent, flags);
    }

    @Implementation
    protected static PendingIntent getBroadcast(Context context, int requestCode, Intent intent, int flags) {
        return kept(ShadowPendingIntent.getBroadcast(context, requestCode, new Intent(intent), flags), intent, flags);
    }

    @Implementation
    protected static PendingIntent getService(Context context, int requestCode, Intent intent, int flags) {
        return kept(ShadowPendingIntent.getService(context, requestCode, new Intent(intent), flags), intent, flags);
    }

    /** A PendingIntent got again with FLAG_UPDATE_CURRENT has the new intent's extras in place of its own. */
    private static PendingIntent kept(PendingIntent pendingIntent, Intent intent, int flags) {
        // null is possible, for example with FLAG_NO_CREATE and no match. For example, if the
        // saved extras are {id=1} and the intent passed with FLAG_UPDATE_CURRENT has {id=2}, the
        // saved extras become exactly {id=2}, with no keys left over from before.
        if (pendingIntent != null && (flags & PendingIntent.FLAG_UPDATE_CURRENT) != 0) {
            ((ShadowPendingIntent) Shadow.extract(pendingIntent)).getSavedIntent().replaceExtras(intent);
        }
        return pendingIntent;
    }
}
