/*
 * Holds shared constants; MINUTE_IN_SECS gives one minute in seconds.
 */
package com.dalvalix.android.util

object Constants {
    const val MINUTE_IN_SECS = 60
}
