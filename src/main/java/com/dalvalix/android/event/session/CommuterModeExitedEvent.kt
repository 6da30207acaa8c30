package com.dalvalix.android.event.session

/**
 * Sent out when presenter exits commuter mode.
 *
 * @param notifierClass  Class type indicating which presenter is owner of commuter mode
 */
data class CommuterModeExitedEvent constructor(val notifierClass: Class<*>)
