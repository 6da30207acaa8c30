/*
 * Contract to register a ShakeSensorDelegate.IStatisticsListener and later unregister it. What
 * triggers the listener is up to implementations.
 */
package com.dalvalix.android.delegate.api

import com.dalvalix.android.delegate.ShakeSensorDelegate

interface IShakeSensorDelegate {

    fun registerSensor(statisticsListener: ShakeSensorDelegate.IStatisticsListener)
    fun unregisterSensor()
}
