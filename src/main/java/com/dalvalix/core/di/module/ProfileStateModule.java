/*
 * Keeps all profile state in one private SharedPreferences file and builds typed preference
 * wrappers over it, each keyed by one of the constants below. Three of the wrappers share the
 * StringPreference type, so @Named qualifiers are what let Dagger tell them apart.
 * provideProfileStateManager receives the file plus all four wrappers. No method carries a scope
 * annotation, so each request runs its method again and the wrappers and manager are new objects
 * every time.
 */
package com.dalvalix.core.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvalix.core.data.ProfileStateManager;
import com.dalvalix.core.di.annotation.ProfileStatePreference;
import com.dalvalix.core.preference.StringPreference;
import com.dalvalix.core.preference.StringSetPreference;

import dagger.Module;
import dagger.Provides;

import javax.inject.Named;

@Module
public class ProfileStateModule {
    private static final String PROFILE_ID = "PROFILE_ID";
    private static final String PROFILE_MEETING_ID = "PROFILE_MEETING_ID";
    private static final String PROFILE_MEETINGS = "PROFILE_MEETINGS";
    private static final String PROFILE_USER_KEY = "PROFILE_USER_KEY";
    /**
     * Android returns the same SharedPreferences instance for the same file name within a process,
     * so every wrapper built here works on one backing store.
     */
    public static final String PREFERENCES_API = "com.dalvalix.android.PROFILE_INFO";

    @Provides
    @ProfileStatePreference
    SharedPreferences provideSharedPreferences(Context context) {
        // MODE_PRIVATE makes the file accessible only to this application.
        return context.getSharedPreferences(PREFERENCES_API, Context.MODE_PRIVATE);
    }

    @Provides
    @Named(PROFILE_ID)
    StringPreference provideProfileId(@ProfileStatePreference SharedPreferences preferences) {
        return new StringPreference(preferences, PROFILE_ID);
    }

    @Provides
    @Named(PROFILE_MEETINGS)
    StringSetPreference provideProfileMeetings(@ProfileStatePreference SharedPreferences preferences) {
        return new StringSetPreference(preferences, PROFILE_MEETINGS);
    }

    @Provides
    @Named(PROFILE_MEETING_ID)
    StringPreference provideProfileMeetingId(@ProfileStatePreference SharedPreferences preferences) {
        return new StringPreference(preferences, PROFILE_MEETING_ID);
    }

    @Provides
    @Named(PROFILE_USER_KEY)
    StringPreference provideProfileUserKey(@ProfileStatePreference SharedPreferences preferences) {
        // Unlike the other wrappers, this one receives "0" as a third constructor argument.
        return new StringPreference(preferences, PROFILE_USER_KEY, "0");
    }

    @Provides
    ProfileStateManager provideProfileStateManager(@ProfileStatePreference SharedPreferences preferences,
        @Named(PROFILE_ID) StringPreference id,
        @Named(PROFILE_MEETING_ID) StringPreference meetingId,
        @Named(PROFILE_MEETINGS) StringSetPreference meetings,
        @Named(PROFILE_USER_KEY) StringPreference userKey) {
        return new ProfileStateManager(preferences, id, meetingId, meetings, userKey);
    }
}
