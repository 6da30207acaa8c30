/*
 * Profile keys whose toString gives Mixpanel's reserved people property names.
 */
package com.dalvalix.android.telemetry;

public enum PeopleProperty {
    FullName("$name"),
    UserEmail("$email");

    String name;

    PeopleProperty(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
