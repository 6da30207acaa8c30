/*
 * Maps each build environment to an OAuth client ID and four endpoint URIs, all built from one
 * base URI. A lookup by environment name picks the constant, and any name that matches nothing
 * falls back to MOCK_MODE. Callers then read the client ID and the grant, token, revoke and
 * redirect URIs through plain getters, which never change after construction.
 */
package com.dalvalix.android.environment;

import com.dalvalix.core.environment.Environments;

/**
 * This enum defines each of the authentication service end point URLs for each environment.
 * Default environment corresponds to the {@link #MOCK_MODE} enum.
 */
public enum AuthEnvironments {

    LIVE(Environments.LIVE, "https://authentication.service.example/oauth", "LIVE_CLIENT_ID_PLACEHOLDER"),
    STAGE(Environments.STAGE, "https://authenticationstage.service.example/oauth", "LIVE_CLIENT_ID_PLACEHOLDER"),
    RC(Environments.RC, "https://authenticationrc1.test.service.example/oauth", "RC_CLIENT_ID_PLACEHOLDER"),
    ED(Environments.ED, "https://authenticationed1.test.service.example/oauth", "ED_CLIENT_ID_PLACEHOLDER"),
    MOCK_MODE(Environments.MOCK_MODE, "mock://", "MockClientID");

    private static final String PATH_GRANT_URI = "/oauth/authorize";
    private static final String PATH_TOKEN_URI = "/oauth/token";
    private static final String PATH_REVOKE_URI = "/oauth/revoke";
    private static final String PATH_REDIRECT_URI = "/oob";

    private Environments environment;
    private String clientId;
    private String grantUri;
    private String tokenUri;
    private String revokeUri;
    private String redirectUri;


    AuthEnvironments(Environments env, String baseUri, String clientId) {
        environment = env;
        this.clientId = clientId;
        this.grantUri = baseUri + PATH_GRANT_URI;
        this.tokenUri = baseUri + PATH_TOKEN_URI;
        this.revokeUri = baseUri + PATH_REVOKE_URI;
        this.redirectUri = baseUri + PATH_REDIRECT_URI;
    }

    /**
     * Matches case-insensitively against the environment's toString, so "stage" finds STAGE, while
     * a null or unknown name returns MOCK_MODE.
     */
    public static AuthEnvironments from(String env) {
        for (AuthEnvironments authEnv : AuthEnvironments.values()) {
            if (authEnv.environment != null
                    && authEnv.environment.toString().equalsIgnoreCase(env)) {
                return authEnv;
            }
        }
        return MOCK_MODE;
    }

    public String getClientId() {
        return clientId;
    }

    public String getRevokeUri() {
        return revokeUri;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    public String getTokenUri() {
        return tokenUri;
    }

    public String getGrantUri() {
        return grantUri;
    }
}
