/*
 * Checks an email string against the platform's stock email pattern. matches() requires the whole
 * string to fit the pattern, not just part of it.
 */
package com.dalvalix.android.ui.util;

import android.util.Patterns;

public class FormUtils {

    public static boolean isEmailValid(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

}
