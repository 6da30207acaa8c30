/*
 * Signals that a participant was initialized and carries no data beyond its type.
 */
package com.dalvalix.android.event.session;

public class ParticipantInitializedEvent {}
