/*
 * Locale helpers. They name a country in the device's language, read a string array in a chosen
 * language, and turn a two-letter country code into a flag emoji.
 */
package com.dalvalix.android.ui.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class LocaleUtils {
    public static String getDisplayCountry(String country) {
        final String currentLang = Locale.getDefault().getLanguage();
        // If the default locale has no language, US English is used instead, so a code such as
        // "DE" still gets a readable name.
        String lang = currentLang.isEmpty() ? Locale.US.getLanguage() : currentLang;
        return new Locale(lang, country).getDisplayCountry();
    }

    public static String[] getLocalizedStringArray(Context context,
                                                   String locale,
                                                   int stringArrayResourceId) {
        Resources res = context.getResources();
        Configuration conf = res.getConfiguration();
        // The shared resource configuration is switched to the requested locale only long enough
        // to read the array, then put back. Without the restore, every later resource lookup
        // through this Resources object would stay in the requested language.
        Locale savedLocale = conf.locale;
        conf.locale = new Locale(locale);
        res.updateConfiguration(conf, null);

        String[] strings = res.getStringArray(stringArrayResourceId);

        conf.locale = savedLocale;
        res.updateConfiguration(conf, null);

        return strings;
    }

    public static String countryCodeToFlag(String countryCode) {
        int flagOffset = 0x1F1E6;
        int asciiOffset = 0x41;

        // Each letter is shifted from 'A' (0x41) onto the Unicode regional indicator symbols
        // starting at 0x1F1E6. For example, 'U' (0x55) becomes 0x1F1FA and 'S' becomes 0x1F1F8;
        // the pair displays as a flag. Only the first two characters are read, and they are
        // expected to be uppercase ASCII letters.
        int firstChar = Character.codePointAt(countryCode, 0) - asciiOffset + flagOffset;
        int secondChar = Character.codePointAt(countryCode, 1) - asciiOffset + flagOffset;

        return new String(Character.toChars(firstChar)) + new String(Character.toChars(secondChar));
    }
}
