/*
 * Wraps one Long SharedPreferences entry under a fixed key, with a default of 0L.
 */
package com.dalvalix.core.preference

import android.content.SharedPreferences
import androidx.core.content.edit

class LongPreference @JvmOverloads constructor(
    private val preferences: SharedPreferences,
    private val key: String,
    private val defaultValue: Long = 0L
) {
    val isSet get() = key in preferences

    fun get(): Long {
        return preferences.getLong(key, defaultValue)
    }

    fun set(value: Long) {
        // edit {} applies asynchronously, so a disk write failure is not reported here.
        preferences.edit { putLong(key, value) }
    }

    /**
     * Writes synchronously with commit and returns whether the value reached disk.
     */
    fun setAndCommit(value: Long): Boolean {
        return preferences.edit().putLong(key, value).commit()
    }

    fun delete() {
        preferences.edit { remove(key) }
    }
}
