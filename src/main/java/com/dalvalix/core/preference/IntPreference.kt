/*
 * Wraps one Int SharedPreferences entry under a fixed key. Reads fall back to defaultValue, which
 * is 0 unless one is given.
 */
package com.dalvalix.core.preference

import android.content.SharedPreferences
import androidx.core.content.edit

class IntPreference @JvmOverloads constructor(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Int = 0
) {
    val isSet get() = key in preferences

    fun get(): Int {
        return preferences.getInt(key, defaultValue)
    }

    fun set(value: Int) {
        preferences.edit { putInt(key, value) }
    }

    /**
     * After removal, isSet is false and get returns defaultValue again.
     */
    fun delete() {
        preferences.edit { remove(key) }
    }
}
