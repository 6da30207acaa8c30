package com.dalvalix.android.abtesting

/**
 * This interface provides basic functionality for
 * A/B testing purpose.
 */
interface IABTestingManager {
    /**
     * Initializes A/B testing manager.
     *
     * @param key unique identifier of A/B testing user.
     * @param name name of the user.
     * @param email required by some A/B testing providers.
     */
    fun initialize(key: String, name: String?, email: String?)

    /**
     * Reports whether heuristic AEC is enabled for the user passed to initialize.
     */
    fun isHeuristicAECEnabled(): Boolean
}
