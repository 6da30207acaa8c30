package com.dalvalix.android.event.session

/**
 * Sent out when presenter enters commuter mode.
 *
 * @param notifierClass  Class type indicating which presenter is owner of commuter mode
 */
data class CommuterModeEnteredEvent constructor(val notifierClass: Class<*>)
