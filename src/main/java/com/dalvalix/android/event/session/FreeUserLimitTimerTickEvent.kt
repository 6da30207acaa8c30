package com.dalvalix.android.event.session

/**
 * Sent out when countdown timer for free user meetings gets updated.
 *
 */
data class FreeUserLimitTimerTickEvent constructor(val secsUntilFinished: Int)
