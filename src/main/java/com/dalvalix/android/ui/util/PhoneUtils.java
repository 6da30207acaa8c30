/*
 * Builds a one-tap dial string: the phone number followed by a pause, the access code and then the
 * PIN.
 */
package com.dalvalix.android.ui.util;

public class PhoneUtils {

    private PhoneUtils() {
    }

    public static String formatPhoneNumberWithAccessCodeAndPin(String originalPhoneNumber, String accessCode, Integer pinCode) {
        String formattedPhoneNumber = accessCode.replace("-", "");

        if (originalPhoneNumber.contains(" (0)")) {
            originalPhoneNumber = originalPhoneNumber.replace(" (0)", "");
        }

        // Removes everything except '+' and digits. The " (0)" trunk marker is removed first so
        // that its zero is not kept as a digit. For example, "+44 (0) 20-1234" becomes
        // "+44201234".
        String phoneNumber = originalPhoneNumber.replaceAll("[^+\\d]", "");
        if (pinCode != null) {
            // The two commas are dialer pauses before the codes. The PIN is zero-padded to at
            // least three digits. For example, access code "123-456-789" with PIN 42 appends
            // ",,123456789042".
            phoneNumber += ",," + formattedPhoneNumber + String.format("%03d", pinCode);
        } else {
            // With no PIN, two encoded '#' characters end the string instead.
            phoneNumber += ",," + formattedPhoneNumber + "%23%23"; // %23 = #
        }

        return phoneNumber;
    }
}
