/*
 * Defines the states a join attempt can be in and the reasons it can fail, with each reason
 * carrying a readable label.
 */
package com.dalvalix.android.service.api

interface IJoinStatus {
    enum class Status {
        NONE,
        IN_PROGRESS,
        WAITING_FOR_PASSWORD,
        FAILED
    }

    /**
     * Each reason's description is returned by toString, so printing or concatenating
     * SESSION_IS_FULL gives "Session is Full" rather than the constant name; ServerErrorMapper
     * produces either SESSION_IS_FULL or SERVER_ERROR from this set.
     */
    enum class FailureReason(val description: String) {
        INVALID_JOIN_INPUT("Invalid Join Input"),
        MEETING_NOT_FOUND("Meeting Not Found"),
        PROFILE_NOT_FOUND("Profile Not Found"),
        ROOM_NOT_FOUND("Meeting Room Not Found"),
        MEETING_EXPIRED("Meeting Expired"),
        NETWORK_ERROR("Network Failed"),
        PASSWORD_PROTECTED("Password Protected"),
        INCORRECT_AUTH("Incorrect Auth"),
        SERVER_ERROR("Server Error"),
        CONNECTION_TIMEOUT("Connection Timeout"),
        START_FAILED_CONNECTION_ISSUE("Start Failed - Connection Issue"),
        START_FAILED_SESSION_IN_PROGRESS("Start Failed - Session in Progress"),
        START_FAILED_INVALID_AUTH("Start Failed - Invalid Auth"),
        SESSION_IS_FULL("Session is Full"),
        MISSING_CAPABILITIES("Missing Capabilities"),
        BREAKOUTS_MISSING("Breakouts missing"),
        UNEXPECTED_ERROR("Unexpected Error");

        override fun toString(): String {
            return description
        }
    }

}
