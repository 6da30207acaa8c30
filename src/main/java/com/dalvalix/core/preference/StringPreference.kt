/*
 * Wraps one nullable String SharedPreferences entry under a fixed key. The default is null unless
 * one is given.
 */
package com.dalvalix.core.preference

import android.content.SharedPreferences
import androidx.core.content.edit

class StringPreference @JvmOverloads constructor(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: String? = null
) {
    // Evaluated on each access, so it reflects the current stored state
    val isSet: Boolean
        get() = key in preferences

    fun get(): String? {
        return preferences.getString(key, defaultValue)
    }

    /**
     * Only accepts non-null values. Clearing the entry goes through delete.
     */
    fun set(value: String) {
        preferences.edit { putString(key, value) }
    }

    fun delete() {
        preferences.edit { remove(key) }
    }
}
