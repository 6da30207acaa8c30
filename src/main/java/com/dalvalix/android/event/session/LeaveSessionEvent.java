package com.dalvalix.android.event.session;

public class LeaveSessionEvent {

    public enum LeaveReason {
        /**
         * The session has ended.
         */
        SESSION_ENDED("SessionEnded"),
        /**
         * The user has been dismissed from the session.
         */
        DISMISSED("Dismissed"),
        /**
         * The user has left a session.
         */
        SESSION_LEFT("LeftSession"),
        /**
         * The user has left session because the connection is lost
         */
        SESSION_LEFT_WHILE_CONNECTION_LOST("LeftSessionNoNetwork"),
        /**
         * The user could not reconnect to the session
         */
        SESSION_LEFT_RECONNECT_FAILED("LeftSessionReconnectFailed"),
        /**
         * The session does not exist or has been terminated.
         */
        SESSION_DOES_NOT_EXIST_OR_TERMINATED("SessionDoesNotExistOrTerminated"),
        /**
         * The user ended the session
         */
        USER_ENDED_SESSION("UserEndedSession"),
        /**
         * The session was ended by a call
         */
        SESSION_ENDED_BY_CALL("EndSessionByCall");

        private String name;

        LeaveReason(String name) {
            this.name = name;
        }

        /**
         * Returns the string given to the constant, not the constant name, so Enum.valueOf cannot
         * parse it back; use from instead.
         */
        @Override
        public String toString() {
            return name;
        }

        /**
         * Matches that string ignoring case: "leftsession" gives SESSION_LEFT, while the constant
         * name "SESSION_LEFT" matches nothing.
         */
        public static LeaveReason from(String r) {
            for (LeaveReason reason : LeaveReason.values()) {
                if (reason.name != null && reason.name.equalsIgnoreCase(r)) {
                    return reason;
                }
            }
            // Unknown input and null both end here, because equalsIgnoreCase(null) is false;
            // callers must handle a null result.
            return null;
        }

    }

    private LeaveReason leaveReason;

    /**
     * @param leaveReason the reason for leaving the session.
     */
    public LeaveSessionEvent(LeaveReason leaveReason) {
        // Null is not rejected here, so getLeaveReason can return null.
        this.leaveReason = leaveReason;
    }

    public LeaveReason getLeaveReason() {
        return leaveReason;
    }
}
