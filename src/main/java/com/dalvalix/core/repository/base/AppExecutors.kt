/*
 * Pairs a background executor with one that posts work to the Android main thread, so callers
 * choose where a task runs; the primary constructor accepts substitutes.
 */
package com.dalvalix.core.repository.base

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Global executor pools for the whole application.
 */
open class AppExecutors(
    val workerThread: Executor,
    val mainThread: Executor
) {

    /**
     * One worker thread by default, so worker tasks run one at a time in submission order.
     */
    constructor() : this(Executors.newSingleThreadExecutor(), MainThreadExecutor())

    private class MainThreadExecutor : Executor {
        private val mainThreadHandler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            mainThreadHandler.post(command)
        }
    }
}
