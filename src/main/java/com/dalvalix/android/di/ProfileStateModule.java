/*
 * Declares how profile state is stored: one private SharedPreferences file backs several named
 * string and string-set preference wrappers, and all of them are handed to a single
 * ProfileStateManager. The preferences file and the manager are @AppScope, while the wrapper
 * methods carry no scope and build a new wrapper whenever they are requested. The @Named
 * qualifiers reuse the same constants that are passed to the wrapper constructors, which keeps
 * each injection point tied to one name.
 */
package com.dalvalix.android.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvalix.android.data.ProfileStateManager;
import com.dalvalix.android.di.annotation.ProfileStatePreference;
import com.dalvalix.android.di.scope.AppScope;
import com.dalvalix.core.preference.StringPreference;
import com.dalvalix.core.preference.StringSetPreference;

import dagger.Provides;

import javax.inject.Named;

@dagger.Module
public class ProfileStateModule {

    private static final String PROFILE_ID = "PROFILE_ID";
    private static final String PROFILE_MEETINGS = "PROFILE_MEETINGS";
    private static final String PROFILE_ORGANIZED_MEETINGS = "PROFILE_ORGANIZED_MEETINGS";
    /**
     * Public name of the preferences file; MODE_PRIVATE keeps the file to this app.
     */
    public static final String PREFERENCES_API = "com.dalvalix.android.PROFILE_INFO";
    private static final String PROFILE_MEETING_ID = "PROFILE_MEETING_ID";
    private static final String PROFILE_USER_KEY = "PROFILE_USER_KEY";

    @Provides
    @AppScope
    @ProfileStatePreference
    SharedPreferences provideSharedPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_API, Context.MODE_PRIVATE);
    }

    @Provides
    @Named(PROFILE_ID)
    StringPreference provideProfileId(@ProfileStatePreference SharedPreferences preference) {
        return new StringPreference(preference, PROFILE_ID);
    }

    @Provides
    @Named(PROFILE_MEETINGS)
    StringSetPreference provideProfileMeetings(@ProfileStatePreference SharedPreferences preference) {
        return new StringSetPreference(preference, PROFILE_MEETINGS);
    }

    @Provides
    @Named(PROFILE_ORGANIZED_MEETINGS)
    StringSetPreference provideProfileOrganizedMeetings(@ProfileStatePreference SharedPreferences preference) {
        return new StringSetPreference(preference, PROFILE_ORGANIZED_MEETINGS);
    }

    @Provides
    @Named(PROFILE_MEETING_ID)
    StringPreference provideProfileMeetingId(@ProfileStatePreference SharedPreferences preference) {
        return new StringPreference(preference, PROFILE_MEETING_ID);
    }

    @Provides
    @Named(PROFILE_USER_KEY)
    StringPreference provideProfileUserKey(@ProfileStatePreference SharedPreferences preference) {
        // Unlike the other string wrappers, the user key wrapper is given a third constructor
        // argument, "0".
        return new StringPreference(preference, PROFILE_USER_KEY, "0");
    }

    @Provides
    @AppScope
    ProfileStateManager provideProfileStateManager(
            @ProfileStatePreference SharedPreferences preference,
            @Named(PROFILE_ID) StringPreference profileId,
            @Named(PROFILE_MEETING_ID) StringPreference profileMeetingId,
            @Named(PROFILE_MEETINGS) StringSetPreference profileMeetings,
            @Named(PROFILE_ORGANIZED_MEETINGS) StringSetPreference profileOrganizedMeetings,
            @Named(PROFILE_USER_KEY) StringPreference profileUserKey) {
        return new ProfileStateManager(preference, profileId, profileMeetingId, profileMeetings, profileOrganizedMeetings, profileUserKey);
    }
}
