/*
 * Holds a single avatar URL string, returned exactly as last set and null until then.
 */
package com.dalvalix.android.model;

import com.dalvalix.android.model.api.IJoinModel;

public class JoinModel implements IJoinModel {

    private String avatarUrl;

    @Override
    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    @Override
    public String getAvatarUrl() {
        return avatarUrl;
    }
}
