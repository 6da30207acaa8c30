/*
 * Holds the account data Gson reads from the server and builds a display name from its two name
 * fields.
 */
package com.dalvalix.android.networking.response;

import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user's account, body of GET /rest/2/me. Filled by Gson; absent keys leave null.
 */
public class AccountDetails {

    @SerializedName("userKey")
    private String userKey;
    @SerializedName("firstName")
    private String firstName;
    @SerializedName("lastName")
    private String lastName;
    @SerializedName("email")
    private String email;

    public String getUserKey() {
        return userKey;
    }

    /**
     * First and last name joined by a space; a missing part is left out.
     */
    public String getFullName() {
        StringBuilder fullName = new StringBuilder();
        if (firstName != null) {
            fullName.append(firstName);
        }
        if (lastName != null) {
            // The space is added only after a non-empty first name. First "Ana" and last "Lee"
            // give "Ana Lee"; a null first name with last "Lee" gives "Lee"; both null give "".
            if (fullName.length() > 0) {
                fullName.append(' ');
            }
            fullName.append(lastName);
        }
        return fullName.toString();
    }

    public String getEmail() {
        return email;
    }
}
