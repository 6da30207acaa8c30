/*
 * Supplies the Dagger bindings for the room launcher presenters and the network pieces behind
 * them. The environment comes from the application context and sets both the Retrofit base URL and
 * the rooms presenter. That Retrofit service and the auth API taken from the context are then
 * passed into the device tasks built inside each presenter provider. The meeting repository,
 * profile state, logger and telemetry manager are taken as parameters and are not provided here.
 * None of the providers is scoped, so Dagger calls them again for each injection request.
 */
package com.dalvalix.roomlauncher.di.module

import android.content.Context

import com.dalvalix.core.CoreApplication
import com.dalvalix.core.authentication.IAuthApi
import com.dalvalix.core.data.ProfileStateManager
import com.dalvalix.core.extension.environment
import com.dalvalix.core.logging.api.ILogger
import com.dalvalix.core.repository.meeting.IMeetingRepository
import com.dalvalix.core.telemetry.ITelemetryManager
import com.dalvalix.presentation.meeting.BaseMeetingsContract
import com.dalvalix.presentation.meeting.BaseMeetingsPresenter
import com.dalvalix.roomlauncher.environment.RoomLauncherEnvironments
import com.dalvalix.roomlauncher.features.roomdetails.RoomDetailsContract
import com.dalvalix.roomlauncher.features.roomdetails.RoomDetailsPresenter
import com.dalvalix.roomlauncher.features.rooms.RoomNameResolver
import com.dalvalix.roomlauncher.features.rooms.RoomsContract
import com.dalvalix.roomlauncher.features.rooms.RoomsPresenterFactory
import com.dalvalix.roomlauncher.network.rest.api.IDeviceSupportService
import com.dalvalix.roomlauncher.network.task.GetSingleDeviceTaskFactory
import com.dalvalix.roomlauncher.network.task.StartMeetingOnDeviceTask
import com.dalvalix.roomlauncher.telemetry.RoomLauncherEventBuilder
import com.squareup.otto.Bus

import dagger.Module
import dagger.Provides

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The context must be the CoreApplication instance, because provideAuthApi casts it. Any other
 * Context fails with ClassCastException the first time the auth API is requested.
 */
@Module
internal class RoomLauncherModule(private val context: Context) {

    @Provides
    fun provideRoomLauncherMeetingsPresenter(
        meetingRepository: IMeetingRepository,
        profileStateManager: ProfileStateManager
    ): BaseMeetingsContract.Presenter =
        BaseMeetingsPresenter(meetingRepository = meetingRepository, profileStateManager = profileStateManager)

    @Provides
    fun provideRoomsPresenter(
        environment: RoomLauncherEnvironments,
        authApi: IAuthApi,
        dsService: IDeviceSupportService,
        roomLauncherEventBuilder: RoomLauncherEventBuilder
    ): RoomsContract.Presenter {
        return RoomsPresenterFactory.create(
            environment,
            RoomNameResolver(taskFactory = GetSingleDeviceTaskFactory(Bus(), authApi, dsService)),
            roomLauncherEventBuilder
        )
    }


    @Provides
    fun providesRoomDetailsPresenter(
        authApi: IAuthApi,
        dsService: IDeviceSupportService,
        logger: ILogger,
        roomLauncherEventBuilder: RoomLauncherEventBuilder
    ): RoomDetailsContract.Presenter {
        // The start-meeting task also gets a fresh Bus, separate from the one inside the rooms
        // presenter's task factory.
        return RoomDetailsPresenter(
            StartMeetingOnDeviceTask(Bus(), authApi, dsService),
            logger,
            roomLauncherEventBuilder
        )
    }

    @Provides
    fun provideDeviceSupportService(environment: RoomLauncherEnvironments): IDeviceSupportService {
        // The base URL follows the resolved environment, so STAGE points the service at the
        // apistage host. Responses are parsed with Gson.
        return Retrofit.Builder()
            .baseUrl(environment.dssUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(IDeviceSupportService::class.java)
    }

    @Provides
    fun provideRoomLauncherEnvironments(): RoomLauncherEnvironments = RoomLauncherEnvironments.from(context.environment)

    @Provides
    fun provideAuthApi(): IAuthApi = (context as CoreApplication).authApi

    @Provides
    fun provideRoomLauncherEventBuilder(
        telemetryManager: ITelemetryManager
    ): RoomLauncherEventBuilder = RoomLauncherEventBuilder(telemetryManager)
}
