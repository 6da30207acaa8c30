/*
 * Maps each build environment to a login service base URL and builds auto-login URLs from it. A
 * name lookup picks the constant and falls back to MOCK_MODE, and generateAutoLoginUrl then fills
 * a fixed template with that base.
 */
package com.dalvalix.android.environment;

import com.dalvalix.core.environment.Environments;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * This enum defines each of the login service URL bases for each build environment.
 */
public enum LoginEnvironments {
    LIVE(Environments.LIVE, "https://authentication.service.example"),
    STAGE(Environments.STAGE, "https://authenticationstage.service.example"),
    RC(Environments.RC, "https://authenticationrc1.test.service.example"),
    ED(Environments.ED, "https://authenticationed1.test.service.example"),
    MOCK_MODE(Environments.MOCK_MODE, "mock://");

    /**
     * The placeholders take, in order, the base URL, the encoded grant URI and the ticket.
     */
    private static final String AUTO_LOGIN_URL = "%1$s/login?service=%2$s&ticket=%3$s";

    private Environments environment;
    private String loginServiceUrl;


    LoginEnvironments(Environments env, String loginServiceUrl) {
        environment = env;
        this.loginServiceUrl = loginServiceUrl;
    }

    public static LoginEnvironments from(String env) {
        for (LoginEnvironments loginEnv : LoginEnvironments.values()) {
            if (loginEnv.environment != null
                    && loginEnv.environment.toString().equalsIgnoreCase(env)) {
                return loginEnv;
            }
        }
        return MOCK_MODE;
    }

    public String generateAutoLoginUrl(String ticket, String authGrantUri) {
        String encodedAuthGrantUri;
        try {
            encodedAuthGrantUri = URLEncoder.encode(authGrantUri, "UTF-8");
        }
        catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalArgumentException("Invalid authGrantUri.");
        }
        return String.format(AUTO_LOGIN_URL, loginServiceUrl, encodedAuthGrantUri, ticket);
    }
}
