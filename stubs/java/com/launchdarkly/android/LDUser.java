// Stand-in for the LaunchDarkly Android client's user (com.launchdarkly.android), which no
// registry here serves.
package com.launchdarkly.android;

import java.util.HashMap;
import java.util.Map;

public class LDUser {

    private final String key;
    private final String name;
    private final String email;
    private final Map<String, String> custom;

    private LDUser(Builder builder) {
        this.key = builder.key;
        this.name = builder.name;
        this.email = builder.email;
        this.custom = new HashMap<>(builder.custom);
    }

    public String getKey() {
        return key;
    }

    public static class Builder {
        private final String key;
        private String name;
        private String email;
        private final Map<String, String> custom = new HashMap<>();

        public Builder(String key) {
            this.key = key;
        }

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder email(String email) {
            this.email = email;
            return this;
        }

        public Builder custom(String key, String value) {
            custom.put(key, value);
            return this;
        }

        public LDUser build() {
            return new LDUser(this);
        }
    }
}
