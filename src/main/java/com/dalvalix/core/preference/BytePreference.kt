/*
 * Stores a byte array in SharedPreferences as a Base64 string under one key. get decodes the
 * stored string back to bytes.
 */
package com.dalvalix.core.preference

import android.content.SharedPreferences
import android.util.Base64
import androidx.core.content.edit

class BytePreference(
    private val preferences: SharedPreferences,
    private val key: String
) {
    /**
     * This is never reassigned, so get returns null whenever the key is absent.
     */
    private var defaultValue: String? = null

    val isSet get() = key in preferences

    fun get(): ByteArray? {
        return preferences
            .getString(key, defaultValue)
            ?.let { stringValue -> Base64.decode(stringValue, 0) }
    }

    fun set(persistentState: ByteArray?) {
        preferences
            .edit { putString(key, persistentState?.let { Base64.encodeToString(it, 0) }) }
    }

    fun delete() {
        preferences.edit { remove(key) }
    }
}
