package com.dalvalix.android.telemetry;

/**
 * Represents the method by which the screen capture started. For telemetry purposes.
 */
public enum ScreenCaptureStartMethod {

    /**
     * No fields, so renaming or reordering constants changes name() and ordinal().
     */
    SessionUI,

    PrimaryControl,

    ScreenShareConfirmation,

    Notification
}
