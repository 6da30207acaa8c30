/*
 * Payload-free event; its type alone signals that driving mode was entered.
 */
package com.dalvalix.android.event.session;

public class OnDrivingModeEnteredEvent {
}
