/*
 * Runs profile-scoped network and auth tasks off the main thread through JobIntentService. Callers
 * use a start overload that stores a ProfileAction as the intent action and can attach a meeting
 * id and a Serializable or Parcelable payload. onHandleWork turns the action back into a
 * ProfileAction with ProfileAction.from and hands the work to the matching injected task. Fields
 * are injected from the profile component in onCreate; when there is no component, the service
 * stops itself, and onHandleWork returns early because authenticationManager stays null.
 */
package com.dalvalix.android.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.core.app.JobIntentService;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalvalix.android.DalvaLixApp;
import com.dalvalix.android.auth.AuthenticationManager;
import com.dalvalix.android.di.annotation.GetMeetingInvite;
import com.dalvalix.android.di.component.ProfileComponent;
import com.dalvalix.android.networking.request.EndMeetingRequest;
import com.dalvalix.android.networking.request.UpdateMeetingRequest;
import com.dalvalix.android.networking.task.api.ICreateMeetingTask;
import com.dalvalix.android.networking.task.api.IEndMeetingTask;
import com.dalvalix.android.networking.task.api.IGetAccountSettingsTask;
import com.dalvalix.android.networking.task.api.IGetMeetingInviteTask;
import com.dalvalix.android.networking.task.api.IGetMyProfileDetailsTask;
import com.dalvalix.android.networking.task.api.IGetPlanDetailsTask;
import com.dalvalix.android.networking.task.api.IUpdateMeetingTask;
import com.dalvalix.core.repository.meeting.network.model.CreateMeetingRequest;

import java.io.Serializable;

import javax.inject.Inject;

/**
 * A service for executing profile-scoped tasks, selected by a {@link ProfileAction}.
 */
public class ProfileService extends JobIntentService {

    /**
     * For actions that need no payload; it passes a null Serializable, which the four-argument
     * overload then skips.
     */
    public static void start(Context context, ProfileAction action) {

        start(context, action, null);
    }

    /**
     * The Serializable type of the argument selects the Serializable overload below. A bare null
     * in last place would match both four-argument overloads and would not compile.
     */
    public static void start(Context context, ProfileAction action, Serializable serializable) {

        start(context, action, null, serializable);
    }

    public static void start(
            Context context,
            ProfileAction action,
            String meetingId,
            Serializable serializable) {

        Intent intent = new Intent(context, ProfileService.class);
        // Enum toString gives the constant name here, e.g. "GetPlanDetails", which
        // ProfileAction.from maps back without regard to case.
        intent.setAction(action.toString());

        if (serializable != null) {

            intent.putExtra(EXTRA_DATA, serializable);
        }

        // TextUtils.isEmpty counts both null and "" as empty, so no MEETING_ID extra is added in
        // either case, and onHandleWork then reads null.
        if (!TextUtils.isEmpty(meetingId)) {

            intent.putExtra(MEETING_ID, meetingId);
        }

        // JobIntentService needs one job id per service class, so all work for this service is
        // queued under JOB_ID and processed one intent at a time.
        enqueueWork(context, ProfileService.class, JOB_ID, intent);
    }

    /**
     * Parcelable variant; GetMeetingInvite uses it, and its handler reads a Bundle back from
     * EXTRA_PARCEL_DATA.
     */
    public static void start(
            Context context,
            ProfileAction action,
            String meetingId,
            Parcelable parcelable) {

        Intent intent = new Intent(context, ProfileService.class);
        intent.setAction(action.toString());

        if (parcelable != null) {

            intent.putExtra(EXTRA_PARCEL_DATA, parcelable);
        }

        if (!TextUtils.isEmpty(meetingId)) {

            intent.putExtra(MEETING_ID, meetingId);
        }

        enqueueWork(context, ProfileService.class, JOB_ID, intent);
    }

    public enum ProfileAction {
        GetMyProfileDetails,
        GetAccountSettings,
        GetMeetingInvite,
        CreateMeeting,
        UpdateMeeting,
        EndMeeting,
        InitAuth,
        GetPlanDetails;

        /**
         * Scans the eight constants and compares names without regard to case, so "initauth" gives
         * InitAuth. A null or unknown string matches none and returns null, which onHandleWork
         * treats as no work.
         */
        public static ProfileAction from(String str) {
            for (ProfileAction action : ProfileAction.values()) {
                if (action.toString() != null && action.toString().equalsIgnoreCase(str)) {
                    return action;
                }
            }
            return null;
        }
    }

    /**
     * Extra keys shared by the start overloads and onHandleWork; renaming a key on one side only
     * makes the handler read null.
     */
    private static final String EXTRA_DATA = "EXTRA_DATA";
    private static final String MEETING_ID = "MEETING_ID";
    private static final String EXTRA_PARCEL_DATA = "EXTRA_PARCEL_DATA";
    private static final int JOB_ID = 100000;

    @Inject AuthenticationManager authenticationManager;
    @GetMeetingInvite
    @Inject IGetMeetingInviteTask getMeetingInviteTask;
    @Inject IGetMyProfileDetailsTask getMyProfileTask;
    @Inject IGetAccountSettingsTask getAccountSettingsTask;
    @Inject IEndMeetingTask endMeetingTask;
    @Inject ICreateMeetingTask createMeetingTask;
    @Inject IUpdateMeetingTask updateMeetingTask;
    @Inject IGetPlanDetailsTask getPlanDetailsTask;

    @Override
    public void onCreate() {

        super.onCreate();

        // Fields are injected only when a profile component exists. Otherwise stopSelf is called
        // and every @Inject field stays null.
        final ProfileComponent component = DalvaLixApp.get(this).getProfileComponent();
        if (component != null) {
            component.inject(this);
        } else {
            stopSelf();
        }
    }

    @Override
    protected void onHandleWork(Intent intent) {

        // The authenticationManager check covers the case where onCreate found no profile
        // component, since then no field was injected.
        if (intent == null || authenticationManager == null) {
            return;
        }

        final ProfileAction action = ProfileAction.from(intent.getAction());

        if (action == null) {

            return;
        }

        // There is no default branch; each of the eight ProfileAction constants has its own case.
        switch (action) {

            case GetMyProfileDetails:

                getMyProfileTask.getMyProfileDetails();
                break;

            case GetAccountSettings:

                getAccountSettingsTask.getAccountSettings();
                break;

            case GetMeetingInvite:

                // Expects a Bundle sent through the Parcelable start overload. For a missing key,
                // getString returns null and getLong returns 0, so a missing time reaches the task
                // as 0.
                final Bundle data = intent.getParcelableExtra(EXTRA_PARCEL_DATA);
                final String meetingId = intent.getStringExtra(MEETING_ID);

                final String subject = data.getString("title");
                final long startTime = data.getLong("beginTime");
                final long endTime = data.getLong("endTime");

                getMeetingInviteTask.getInvitation(meetingId, subject, startTime, endTime);
                break;

            case EndMeeting:
                // The EXTRA_DATA Serializable must be an EndMeetingRequest, or this cast throws
                // ClassCastException.
                final EndMeetingRequest request = (EndMeetingRequest) intent.getSerializableExtra(
                        EXTRA_DATA);
                endMeetingTask.endMeeting(request.getEndMeetingId(), request.getDelegationToken());
                break;

            case CreateMeeting:
                // CreateMeeting sends its request as a JSON String in the Serializable extra, and
                // a default Gson parses it here into CreateMeetingRequest.
                final String createMeetingData = (String) intent.getSerializableExtra(EXTRA_DATA);
                Gson gson = new GsonBuilder().create();
                CreateMeetingRequest meetingRequest = gson.fromJson(createMeetingData, CreateMeetingRequest.class);
                createMeetingTask.createMeeting(meetingRequest);
                break;

            case UpdateMeeting:
                final String updateMeetingData = (String) intent.getSerializableExtra(EXTRA_DATA);
                // Uses the same JSON String form as CreateMeeting, plus the id of the meeting to
                // update, taken from MEETING_ID.
                final String updateMeetingId = intent.getStringExtra(MEETING_ID);
                Gson updateGson = new GsonBuilder().create();
                UpdateMeetingRequest updateMeetingRequest = updateGson.fromJson(updateMeetingData, UpdateMeetingRequest.class);
                updateMeetingTask.updateMeeting(updateMeetingId, updateMeetingRequest);
                break;

            case InitAuth:
                authenticationManager.init();
                break;

            case GetPlanDetails:
                getPlanDetailsTask.getPlanDetails();
                break;
        }

    }

}
