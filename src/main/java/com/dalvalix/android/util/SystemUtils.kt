/*
 * Implements ISystemUtils by returning System.currentTimeMillis, the wall-clock time in
 * milliseconds since the epoch.
 */
package com.dalvalix.android.util

import com.dalvalix.android.util.api.ISystemUtils

class SystemUtils : ISystemUtils {

    override fun currentTimeMillis() = System.currentTimeMillis()
}
