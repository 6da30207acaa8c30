package com.dalvalix.android.model;

import com.pelvaro.commoncomponents.api.IAudio;

/**
 * Users can switch between audio options, so this enum helps us keep track of the options.
 */
public enum AudioOption {
    /**
     * DISCONNECTED holds null, so compareTo(null) matches it and no other option.
     */
    DISCONNECTED(null),
    VOIP(IAudio.ConnectionType.VOIP),
    PSTN(IAudio.ConnectionType.PSTN);

    IAudio.ConnectionType connectionType;

    AudioOption(IAudio.ConnectionType connectionType) {
        this.connectionType = connectionType;
    }

    /**
     * Returns equality, not an ordering, and is an overload beside Enum.compareTo rather than a
     * replacement for it.
     */
    public boolean compareTo(IAudio.ConnectionType otherConnectionType) {
        return connectionType == otherConnectionType;
    }
}
