/*
 * Wraps one Boolean SharedPreferences entry under a fixed key. While the key is absent, get
 * returns defaultValue, which is false unless one is given.
 */
package com.dalvalix.core.preference

import android.content.SharedPreferences
import androidx.core.content.edit

class BooleanPreference @JvmOverloads constructor(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Boolean = false
) {
    /**
     * True once the key is stored, even when the stored value equals the default.
     */
    val isSet get() = key in preferences

    fun get(): Boolean {
        return preferences.getBoolean(key, defaultValue)
    }

    fun set(value: Boolean) {
        preferences.edit { putBoolean(key, value) }
    }

    fun delete() {
        preferences.edit { remove(key) }
    }
}
