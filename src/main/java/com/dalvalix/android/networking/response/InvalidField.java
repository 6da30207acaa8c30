/*
 * One entry of an invalid-fields list: the field name and a code for the problem, plus a debug
 * message that is parsed but has no getter.
 */
package com.dalvalix.android.networking.response;

import com.google.gson.annotations.SerializedName;

public class InvalidField {
    @SerializedName("debugNonProductionLogMessage")
    private String debugNonProductionLogMessage;
    @SerializedName("field")
    private String field;
    @SerializedName("code")
    private String code;

    public String getField() {
        return field;
    }

    public String getCode() {
        return code;
    }

}
