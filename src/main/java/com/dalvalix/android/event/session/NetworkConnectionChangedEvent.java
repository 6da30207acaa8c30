/*
 * Carries the new network connection state, typed as ISessionModel.NetworkConnectionState. Only
 * the constructor sets the value, and the getter returns it exactly as given.
 */
package com.dalvalix.android.event.session;

import com.dalvalix.android.model.api.ISessionModel;

public class NetworkConnectionChangedEvent {
    private ISessionModel.NetworkConnectionState networkConnectionState;

    public NetworkConnectionChangedEvent(ISessionModel.NetworkConnectionState networkConnectionState) {
        this.networkConnectionState = networkConnectionState;
    }

    public ISessionModel.NetworkConnectionState getNetworkConnectionState() {
        return networkConnectionState;
    }
}
