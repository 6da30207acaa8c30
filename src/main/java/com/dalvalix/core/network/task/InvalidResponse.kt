package com.dalvalix.core.network.task

/**
 * HTTP status code plus the error body message or a fallback text.
 */
data class InvalidResponse(
    val code: Int,
    val message: String
) : BaseTaskError()
