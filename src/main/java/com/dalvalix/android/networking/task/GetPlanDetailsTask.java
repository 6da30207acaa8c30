/*
 * Fetches the user's product list with an auth header and reports the one plan whose product
 * matches G2M_PRO_PRODUCT_ID. getPlanDetails starts by requesting the header, onAuthHeaderReceived
 * sends the request, and the callback scans the list and posts GetPlanDetailsSuccessEvent for the
 * first match. Failures post NetworkUnavailableEvent or GetPlanDetailsFailedEvent with a status.
 * That status is INVALID_AUTH when the header can't be obtained, the HTTP status when a response
 * exists, and SERVER_ERROR otherwise.
 */
package com.dalvalix.android.networking.task;

import com.dalvalix.android.event.profile.GetPlanDetailsFailedEvent;
import com.dalvalix.android.event.profile.GetPlanDetailsSuccessEvent;
import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.android.networking.response.UserProduct;
import com.dalvalix.android.networking.task.api.IGetPlanDetailsTask;
import com.dalvalix.android.networking.util.HttpStatus;
import com.dalvalix.core.authentication.IAuthApi;
import com.dalvalix.core.authentication.task.GetAuthHeaderTask;
import com.dalvalix.core.network.event.NetworkUnavailableEvent;
import com.squareup.otto.Bus;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class GetPlanDetailsTask extends GetAuthHeaderTask implements IGetPlanDetailsTask {

    /**
     * Compared with equals against each product's getProduct value, so the match is exact and
     * case-sensitive.
     */
    private static final String G2M_PRO_PRODUCT_ID = "DalvaLix";

    private MeetingServiceApi meetingService;

    public GetPlanDetailsTask(final Bus bus, final IAuthApi authApi, final
                              MeetingServiceApi meetingService) {
        super(bus, authApi);
        this.meetingService = meetingService;
    }

    @Override
    public void getPlanDetails() {
        getAuthHeader();
    }

    @Override
    protected void onAuthHeaderReceived(final String mAuthHeader) {
        meetingService.getPlanDetails(mAuthHeader, getPlanDetailsCallback);
    }

    @Override
    protected void onAuthHeaderFailed() {
        bus.post(new GetPlanDetailsFailedEvent(HttpStatus.INVALID_AUTH));
    }

    protected Callback<List<UserProduct>> getPlanDetailsCallback =
            new Callback<List<UserProduct>>() {
                @Override
                public void success(final List<UserProduct> userProducts, final Response response) {
                    // Only the first matching product is posted. If none matches, or the list is
                    // empty, no event of any kind is posted, so subscribers waiting for success or
                    // failure hear nothing.
                    for (final UserProduct userProduct : userProducts) {
                        if (userProduct.getProduct().equals(G2M_PRO_PRODUCT_ID)) {
                            bus.post(new GetPlanDetailsSuccessEvent(userProduct));
                            break;
                        }
                    }
                }

                @Override
                public void failure(final RetrofitError retrofitError) {
                    if (retrofitError.getKind() == RetrofitError.Kind.NETWORK) {
                        bus.post(new NetworkUnavailableEvent());
                    } else {
                        // Without an HTTP response there is no status to map, so SERVER_ERROR is
                        // reported.
                        if (null != retrofitError.getResponse()) {
                            int statusCodeInt = retrofitError.getResponse().getStatus();
                            bus.post(new GetPlanDetailsFailedEvent(HttpStatus.from(statusCodeInt)));
                        } else {
                            bus.post(new GetPlanDetailsFailedEvent(HttpStatus.SERVER_ERROR));
                        }
                    }
                }
            };
}
