/*
 * Reads the account-creation reply. It exposes the auto-login token and the list of invalid
 * fields, while the other parsed values have no getter in this class.
 */
package com.dalvalix.android.networking.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CreateAccountResponse {

    /**
     * The JSON "id" value is stored under this name.
     */
    @SerializedName("id")
    private String timeOfError;
    @SerializedName("invalidFields")
    private List<InvalidField> invalidFields;
    /**
     * The JSON key "casTicket" fills autoLoginToken, so renaming the Java field does not change
     * which key is read.
     */
    @SerializedName("casTicket")
    private String autoLoginToken;
    @SerializedName("accountKey")
    private String accountKey;
    @SerializedName("transactionId")
    private String transactionId;
    @SerializedName("userKey")
    private String userKey;

    public String getAutoLoginToken() {
        return autoLoginToken;
    }

    /**
     * Null when the reply has no "invalidFields" key, so callers must check before iterating.
     */
    public List<InvalidField> getInvalidFields() {
        return invalidFields;
    }
}
