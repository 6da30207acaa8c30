/*
 * Keeps an auth grant URI and an auto-login token and derives the auto-login URI from both through
 * the login environment. Each setter rebuilds the URI once the other value is present, so setting
 * them in either order produces a URI.
 */
package com.dalvalix.android.model;

import android.text.TextUtils;

import com.dalvalix.android.environment.LoginEnvironments;
import com.dalvalix.android.model.api.IAuthModel;

public class AuthModel implements IAuthModel {

    private LoginEnvironments loginEnvironment;
    private String authGrantUri;
    private String autoLoginToken;
    private String autoLoginUri;

    public AuthModel(LoginEnvironments loginEnvironment) {
        this.loginEnvironment = loginEnvironment;
    }

    @Override
    public void setAutoLoginToken(String token) {
        autoLoginToken = token;
        // A null token drops the derived URI; a non-null token rebuilds it only when a grant URI
        // is already held, otherwise the earlier URI stays.
        if (token == null) {
            autoLoginUri = null;
        } else if (hasAuthGrantUri()) {
            autoLoginUri = loginEnvironment.generateAutoLoginUrl(token, authGrantUri);
        }
    }

    @Override
    public boolean hasAutoLoginUri() {
        return !TextUtils.isEmpty(autoLoginUri);
    }

    @Override
    public String getAutoLoginUri() {
        return autoLoginUri;
    }

    @Override
    public boolean hasAuthGrantUri() {
        return !TextUtils.isEmpty(authGrantUri);
    }

    @Override
    public String getAuthGrantUri() {
        return authGrantUri;
    }

    @Override
    public void setAuthGrantUri(String authGrantUri) {
        this.authGrantUri = authGrantUri;
        // Needs both values non-empty; setting an empty or null grant URI leaves any earlier
        // auto-login URI in place.
        if (!TextUtils.isEmpty(autoLoginToken) && !TextUtils.isEmpty(authGrantUri)) {
            autoLoginUri = loginEnvironment.generateAutoLoginUrl(autoLoginToken, authGrantUri);
        }
    }

    @Override
    public void clear() {
        // Resets all three strings, so both has-checks return false afterwards.
        this.authGrantUri = null;
        this.autoLoginToken = null;
        this.autoLoginUri = null;
    }
}
