package com.dalvalix.android.event.session

/**
 * Sent out when countdown timer for free user meetings ends.
 *
 */
class FreeUserLimitTimerFinishEvent
