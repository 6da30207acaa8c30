package com.dalvalix.core.network.task

/**
 * Stateless singleton error; it carries no code or message.
 */
object EmptyBodyError : BaseTaskError()
