/*
 * Reads one product entry of a user, keeping every value, including the end date and trial flag,
 * as raw text with no parsing. It is read-only through getters.
 */
package com.dalvalix.android.networking.response;

import com.google.gson.annotations.SerializedName;

public class UserProduct {
    @SerializedName("product")
    private String product;
    @SerializedName("billingPeriod")
    private String billingPeriod;
    @SerializedName("billingDuration")
    private String billingDuration;
    /**
     * Kept as the server's text; nothing here parses or checks the date format.
     */
    @SerializedName("endDate")
    private String endDate;
    /**
     * A String, not a boolean, so callers must compare its text and handle null when the key is
     * absent.
     */
    @SerializedName("trial")
    private String trial;

    public String getProduct() {
        return product;
    }

    public String getBillingPeriod() {
        return billingPeriod;
    }

    public String getBillingDuration() {
        return billingDuration;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getTrial() {
        return trial;
    }

}
