/*
 * Implements IShakeSensorDelegate with empty register and unregister methods. The listener passed
 * in is never stored or called, so it never gets a showStatisticsDialog call.
 */
package com.dalvalix.android.delegate

import android.content.Context

import com.dalvalix.android.delegate.api.IShakeSensorDelegate

/**
 * Stub implementation; registering and unregistering do nothing.
 */
@Suppress("UNUSED")
class ShakeSensorDelegate(
        val context: Context
) : IShakeSensorDelegate {

    override fun registerSensor(statisticsListener: IStatisticsListener) {}

    override fun unregisterSensor() {}

    interface IStatisticsListener {

        fun showStatisticsDialog()
    }
}
