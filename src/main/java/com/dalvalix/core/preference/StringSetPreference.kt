/*
 * Wraps one String set SharedPreferences entry under a fixed key. The default is null unless one
 * is given.
 */
package com.dalvalix.core.preference

import android.content.SharedPreferences
import androidx.core.content.edit

class StringSetPreference @JvmOverloads constructor(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Set<String>? = null
) {
    val isSet get() = key in preferences

    fun get(): Set<String>? {
        // The returned set must not be modified. Store changes with set, passing a new set.
        return preferences.getStringSet(key, defaultValue)
    }

    fun set(value: Set<String>) {
        preferences.edit { putStringSet(key, value) }
    }

    fun delete() {
        preferences.edit { remove(key) }
    }
}
