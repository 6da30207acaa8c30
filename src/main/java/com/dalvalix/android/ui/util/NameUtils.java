/*
 * Builds short display initials from a full name and joins first and last names with a space.
 */
package com.dalvalix.android.ui.util;

import android.text.TextUtils;

public class NameUtils {

    public static String getInitialsFromName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }

        StringBuilder nameBuilder = new StringBuilder();

        // Splitting on single spaces makes an empty token for each extra space inside or before
        // the name, while trailing empty tokens are dropped. So " " gives no tokens and "", and "
        // ann lee" gives first token "", no first initial, and the result "L".
        String[] allNames = name.split(" ");
        int allNamesSize = allNames.length;
        if (allNamesSize > 0) {
            char firstLetter = getFirstValidLetterFromName(allNames[0]);
            if (firstLetter != '\0') {
                nameBuilder.append(Character.toUpperCase(firstLetter));
            }
        }
        if (allNamesSize > 1) {
            // The second initial comes from the last token, so middle names are skipped. For
            // example, "mary ann o'neil" becomes "MO".
            char secondLetter = getFirstValidLetterFromName(allNames[allNamesSize - 1]);
            if (secondLetter != '\0') {
                nameBuilder.append(Character.toUpperCase(secondLetter));
            }
        }

        return nameBuilder.toString();
    }

    /**
     * Returns the first letter character in the token, skipping digits and punctuation. It returns
     * the null character when there is none, which callers treat as "no initial".
     */
    private static char getFirstValidLetterFromName(String name) {
        for (char letter : name.toCharArray()) {
            if (Character.isLetter(letter)) {
                return letter;
            }
        }
        return '\0';
    }

    /**
     * A null part is written as the text "null", because string concatenation converts it that
     * way.
     */
    public static String getFullName(String firstName, String lastName) {
        return firstName + " " + lastName;
    }
}
