/*
 * An empty class with no fields, so only its type carries meaning.
 */
package com.dalvalix.android.event.auth;

public class AuthCanceledEvent {
}
