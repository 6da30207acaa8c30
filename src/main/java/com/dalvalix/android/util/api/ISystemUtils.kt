/*
 * Reads the current time in milliseconds through an interface rather than a direct call.
 */
package com.dalvalix.android.util.api

interface ISystemUtils {
    fun currentTimeMillis(): Long
}
