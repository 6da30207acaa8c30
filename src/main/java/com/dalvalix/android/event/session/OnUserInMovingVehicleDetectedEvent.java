/*
 * Payload-free event; its type alone signals that the user was detected in a moving vehicle.
 */
package com.dalvalix.android.event.session;

public class OnUserInMovingVehicleDetectedEvent {
}
