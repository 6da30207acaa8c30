package com.dalvalix.android.event.join;

/**
 * Event fired once join is canceled by user
 */
public class JoinCanceledEvent {

    /**
     * No payload; it only marks that the user canceled joining.
     */
    public JoinCanceledEvent() {

    }
}
