/*
 * Sealed root of the task failure kinds, so a `when` over an error can be exhaustive.
 */
package com.dalvalix.core.network.task

sealed class BaseTaskError
