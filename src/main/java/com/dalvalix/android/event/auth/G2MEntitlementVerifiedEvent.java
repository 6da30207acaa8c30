package com.dalvalix.android.event.auth;

/**
 * An event for successful g2m entitlement verification
 */
public class G2MEntitlementVerifiedEvent {
    /**
     * No fields; receiving this event alone signals successful verification.
     */
    public G2MEntitlementVerifiedEvent() { //NOSONAR : Keep explicit constructor
        super();
    }
}
