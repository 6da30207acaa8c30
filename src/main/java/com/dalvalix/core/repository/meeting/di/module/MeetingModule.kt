package com.dalvalix.core.repository.meeting.di.module

import android.content.Context
import com.dalvalix.core.logging.api.ILogger
import com.dalvalix.core.preference.StringPreference
import com.dalvalix.core.preference.di.annotation.Environment
import com.dalvalix.core.repository.base.AppExecutors
import com.dalvalix.core.repository.meeting.CalendarParser
import com.dalvalix.core.repository.meeting.IMeetingRepository
import com.dalvalix.core.repository.meeting.MeetingRepository
import com.dalvalix.core.repository.meeting.environment.MeetingServiceEnvironments
import com.dalvalix.core.repository.meeting.network.api.MeetingServiceRestApi
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/*
1. Think of Modules as the application’s container. It manages all the objects that we need to run the app.
2. Module contains the definitions of the dependencies.
3. We have an @Module annotation on our MeetingModule class. This label indicates that this class is a Module and can provide dependencies.
4. To provide dependencies with Dagger 2, we have @Provides annotation on methods that returns a dependency.
5. The methods with @Provides annotation tells to Dagger that this is a source for that object of the method return type.
6. In short, we tell Dagger how to create these objects.
*/

@Module
class MeetingModule {

    /**
     * One repository per component, so its CalendarParser and AppExecutors are also created only
     * once and shared by every consumer.
     */
    @Provides
    @Singleton
    fun provideMeetingRepository(meetingServiceRestApi: MeetingServiceRestApi, logger: ILogger, context: Context): IMeetingRepository {
        return MeetingRepository(meetingServiceRestApi, CalendarParser(logger, context.contentResolver), AppExecutors())
    }

    // Base URL is chosen from the @Environment preference
    @Provides
    @Singleton
    fun provideMeetingServiceRestApi(@Environment endpoint: StringPreference): MeetingServiceRestApi {
        // Singleton scope means the base URL is read from the preference only once, when this is
        // first built; later changes to the preference do not affect this instance.
        val retrofit = Retrofit.Builder()
                .baseUrl(MeetingServiceEnvironments.from(endpoint.get()))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        // Returns a generated implementation of the interface whose calls are built from its
        // annotations.
        return retrofit.create(MeetingServiceRestApi::class.java)
    }
}
