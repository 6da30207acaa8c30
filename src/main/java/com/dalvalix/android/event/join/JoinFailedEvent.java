/*
 * Carries the reason a meeting join failed as an IJoinStatus.FailureReason, set at construction
 * and returned as-is by the getter.
 */
package com.dalvalix.android.event.join;

import com.dalvalix.android.service.api.IJoinStatus;

/**
 * Event fired if meeting join fails
 */
public class JoinFailedEvent {
    IJoinStatus.FailureReason failureReason;

    public JoinFailedEvent(IJoinStatus.FailureReason failureReason) {
        this.failureReason = failureReason;
    }

    public IJoinStatus.FailureReason getFailureReason() {
        return failureReason;
    }
}
