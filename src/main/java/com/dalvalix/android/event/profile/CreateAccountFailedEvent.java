/*
 * Event object reporting a failed account creation, pairing an error code with optional extra
 * text.
 */
package com.dalvalix.android.event.profile;

public class CreateAccountFailedEvent {

    public enum ErrorCode {
        PASSWORD_REQUIREMENT_NOT_MET,
        USER_EXISTS,
        INVALID_FIELD,
        GENERIC_ERROR
    }

    private ErrorCode error;
    private String errorData;

    /**
     * errorData stays null with this constructor; use the two-argument form when the error needs
     * detail such as a field.
     */
    public CreateAccountFailedEvent(ErrorCode error) {
        this.error = error;
    }

    /**
     * Both values are stored as given; neither is checked for null.
     */
    public CreateAccountFailedEvent(ErrorCode error, String errorData) {
        this.error = error;
        this.errorData = errorData;
    }

    public ErrorCode getError() {
        return error;
    }

    public String getErrorData() {
        return errorData;
    }
}
