package com.dalvalix.android.event.auth;

/**
 * An event for g2m entitlement verification fail
 */
public class G2MEntitlementFailedEvent {
    /**
     * No fields; receiving this event is the whole failure signal.
     */
    public G2MEntitlementFailedEvent() { //NOSONAR : Keep explicit constructor
        super();
    }
}
