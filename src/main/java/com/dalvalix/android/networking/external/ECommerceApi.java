package com.dalvalix.android.networking.external;

import com.dalvalix.android.networking.request.CreateAccountRequest;
import com.dalvalix.android.networking.response.CreateAccountResponse;

import retrofit.Callback;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Retrofit interface: createAccount sends the request as a JSON body and delivers the result
 * asynchronously through the callback.
 */
public interface ECommerceApi {

    /**
     * Create an account.
     * @param requestObj The object that will be converted to JSON and sent to the server.
     * @param callback Async response handler.
     */
    @POST("/commerce/rest/v2/accounts/users/plans")
    void createAccount(@Body CreateAccountRequest requestObj, Callback<CreateAccountResponse> callback);
}
