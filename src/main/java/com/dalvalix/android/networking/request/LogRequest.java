/*
 * Gson-mapped log upload body sent by LoggingServiceApi.log. The constructor fixes product and
 * machine id, and entries, meetingId and mcsSessionId are added by setters before sending.
 */
package com.dalvalix.android.networking.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LogRequest {
    /**
     * One log line, with level, timestamp and message kept as plain strings and written under the
     * keys "level", "timeStamp" and "msg".
     */
    public static class Entries {
        @SerializedName("level")
        private String logLevel;

        @SerializedName("timeStamp")
        private String timeStamp;

        @SerializedName("msg")
        private String logMessage;

        public Entries(String logLevel, String timeStamp, String logMessage) {
            this.logLevel = logLevel;
            this.timeStamp = timeStamp;
            this.logMessage = logMessage;
        }
    }

    @SerializedName("product")
    private String productName;

    @SerializedName("machineId")
    private String machineId;

    @SerializedName("entries")
    private List<Entries> entries;

    @SerializedName("meetingId")
    private String meetingId;

    @SerializedName("mcsSessionId")
    private String mcsSessionId;

    /**
     * Entries, meetingId and mcsSessionId start as null until their setters run, and Gson leaves
     * null fields out by default.
     */
    public LogRequest(String productName, String machineId) {
        this.productName = productName;
        this.machineId = machineId;
    }

    public void setEntries(List<Entries> entries){
        this.entries = entries;
    }

    public void setMeetingId(String id){
        meetingId = id;
    }

    public void setMcsSessionId(String id){
        mcsSessionId = id;
    }
}
