package com.dalvalix.core.network.task

/**
 * Reported when a call produced no HTTP response at all.
 */
object NetworkError : BaseTaskError()
