/*
 * Sends a create-account request through the commerce API and turns the asynchronous result into
 * bus events. The single shared callback handles success by storing the auto-login token in the
 * auth model, then posting the success event. On failure it separates network errors, bad-request
 * or conflict responses that carry an invalid-field list, and everything else, and posts a
 * matching failure event.
 */
package com.dalvalix.android.networking.task;

import com.google.gson.Gson;
import com.dalvalix.android.event.NetworkUnavailableEvent;
import com.dalvalix.android.event.profile.CreateAccountFailedEvent;
import com.dalvalix.android.event.profile.CreateAccountSuccessEvent;
import com.dalvalix.android.model.api.IAuthModel;
import com.dalvalix.android.networking.external.ECommerceApi;
import com.dalvalix.android.networking.request.CreateAccountRequest;
import com.dalvalix.android.networking.response.CreateAccountResponse;
import com.dalvalix.android.networking.response.InvalidField;
import com.dalvalix.android.networking.task.api.ICreateAccountTask;
import com.dalvalix.android.networking.util.HttpStatus;
import com.squareup.otto.Bus;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class CreateAccountTask implements ICreateAccountTask {
    /**
     * Keys compared against InvalidField.getField(); the error codes below are compared against
     * getCode() for the same entry.
     */
    private static final String KEY_USER_BILLING_FIELD = "userPlanBilling";
    private static final String KEY_PASSWORD_FIELD = "user.password";

    private static final String ERROR_CODE_USER_EXISTS = "rest.user.exists";
    private static final String ERROR_CODE_PASSWORD_STRENGTH = "passwordStrength";

    private ECommerceApi commerceApi;
    private Bus bus;
    private IAuthModel authModel;

    public CreateAccountTask(Bus bus, ECommerceApi commerceApi, IAuthModel authModel) {
        this.bus = bus;
        this.commerceApi = commerceApi;
        this.authModel = authModel;
    }


    /**
     * One callback instance serves every createAccount call; it keeps no per-request state, so
     * concurrent requests do not interfere.
     */
    private Callback<CreateAccountResponse> createAccountCallback = new Callback<CreateAccountResponse>() {
        @Override
        public void success(CreateAccountResponse accountResponse, Response response) {
            // The token is stored before the event is posted, so success subscribers can already
            // read it from the auth model.
            authModel.setAutoLoginToken( accountResponse.getAutoLoginToken());
            bus.post(new CreateAccountSuccessEvent(accountResponse));
        }

        @Override
        public void failure(RetrofitError error) {
            // Network-kind errors are checked first because they come with no HTTP response to
            // inspect.
            if (error.getKind() == RetrofitError.Kind.NETWORK) {
                bus.post(new NetworkUnavailableEvent());
            } else if (error.getResponse() != null) {
                HttpStatus status = HttpStatus.from(error.getResponse().getStatus());
                if (status == HttpStatus.BAD_REQUEST || status == HttpStatus.CONFLICT) {
                    CreateAccountResponse response = null;
                    try {
                        // getBodyAs can throw when the error body cannot be converted; the catch
                        // leaves response null, which skips to the generic error.
                        response = (CreateAccountResponse) error.getBodyAs(CreateAccountResponse.class);
                    } catch (RuntimeException e) {
                        // A body that cannot be converted ends in GENERIC_ERROR below.
                    }
                    // A missing response or a missing list both yield null here and so end in
                    // GENERIC_ERROR.
                    List<InvalidField> invalidFields = response != null ? response.getInvalidFields() : null;

                    if (invalidFields != null) {
                        // Entries are scanned in list order and the first recognised field and
                        // code pair wins; for example, a password strength entry listed before a
                        // user-exists entry gives PASSWORD_REQUIREMENT_NOT_MET. Entries with other
                        // fields or codes are skipped.
                        for (InvalidField invalidField : invalidFields) {
                            if (invalidField != null) {
                                switch (invalidField.getField()) {
                                    case KEY_PASSWORD_FIELD:
                                        if (invalidField.getCode().equals(ERROR_CODE_PASSWORD_STRENGTH)) {
                                            bus.post(new CreateAccountFailedEvent(CreateAccountFailedEvent.ErrorCode.PASSWORD_REQUIREMENT_NOT_MET));
                                            return;
                                        }

                                        break;
                                    case KEY_USER_BILLING_FIELD:
                                        if (invalidField.getCode().equals(ERROR_CODE_USER_EXISTS)) {
                                            bus.post(new CreateAccountFailedEvent(CreateAccountFailedEvent.ErrorCode.USER_EXISTS));
                                            return;
                                        }

                                        break;
                                }
                            }
                        }

                        // Reached when no entry matched, including an empty list; the whole list
                        // is serialised to JSON (an empty list gives "[]") and attached to an
                        // INVALID_FIELD event.
                        Gson gson = new Gson();
                        bus.post(new CreateAccountFailedEvent(CreateAccountFailedEvent.ErrorCode.INVALID_FIELD,
                                gson.toJson(invalidFields)));
                        return;
                    }
                }
            }

            // Covers non-network errors without a response, any status other than bad request or
            // conflict, and responses with no invalid-field list.
            bus.post(new CreateAccountFailedEvent(CreateAccountFailedEvent.ErrorCode.GENERIC_ERROR));
        }
    };

    @Override
    public void createAccount(CreateAccountRequest request) {
        // Returns at once; the outcome reaches subscribers only through the callback's bus events.
        commerceApi.createAccount(request, createAccountCallback);
    }
}
