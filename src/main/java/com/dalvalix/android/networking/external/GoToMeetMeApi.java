package com.dalvalix.android.networking.external;

import com.dalvalix.android.networking.response.ProfileDetails;
import com.dalvalix.android.networking.response.RoomDetails;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * API calls for the GoToMeetMe web service.
 * This interface will be implemented by the Retrofit API wrapper.
 */
public interface GoToMeetMeApi {

    /**
     * This REST call will return information specific to the profile (avatar, etc).
     *
     */
    @GET("/api/profiles")
    public void getProfileDetailsByUserKey(@Query("userKey") String userKey, Callback<ProfileDetails> callback);

    /**
     * This REST call will return information specific to the profile (avatar, etc).
     *
     */
    @GET("/api/profiles/{profileId}")
    public void getProfileDetailsById(@Path("profileId") String profileId, Callback<ProfileDetails> callback);

    /**
     * This REST call will return information specific to the room (avatar, etc).
     *
     */
    @GET("/api/profiles/{profileId}/rooms/{roomId}")
    public void getRoomDetailsById(@Path("profileId") String profileId, @Path("roomId") String roomId, Callback<RoomDetails> callback);
}
