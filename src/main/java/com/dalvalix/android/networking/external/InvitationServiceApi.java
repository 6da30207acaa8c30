package com.dalvalix.android.networking.external;

import retrofit.Callback;
import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Path;
import retrofit.http.Query;

/**
 * Retrofit interface: format=txt is fixed in the path, while locale and timezone are added as
 * query parameters.
 */
public interface InvitationServiceApi {

	/**
	 * Requests the invitation for a meeting in plain text format.
	 *
	 * @param    curMeetingId    String
	 * @param    locale          String
	 * @param    timeZone        String
	 * @param    clientsCallback receives the raw response
	 */
	@GET("/invitation/{meetingId}?format=txt")
	void getInvitation(@Path("meetingId") String curMeetingId,
					   @Query("locale") String locale,
					   @Query("timezone") String timeZone,
					   Callback<Response> clientsCallback);
}
