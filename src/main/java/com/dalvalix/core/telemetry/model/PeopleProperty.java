/*
 * Maps People profile keys to Mixpanel's reserved names, which toString returns for
 * setPeopleProperty.
 */
package com.dalvalix.core.telemetry.model;

public enum PeopleProperty {
    FullName("$name"),
    UserEmail("$email");

    PeopleProperty(String name) {
        this.name = name;
    }

    String name;

    @Override
    public String toString() {
        return name;
    }
}
