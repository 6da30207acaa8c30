/*
 * Declares the level methods and the file lifecycle that LocalLogger implements. There, lines
 * logged before createFile or after closeFile are dropped.
 */
package com.dalvalix.core.logging.api

/**
 * Sink for the Local target: one method per Android log level, written to the file opened by
 * createFile until closeFile.
 */
interface ILocalLogger {
    fun verbose(tag: String, message: String)
    fun debug(tag: String, message: String)
    fun info(tag: String, message: String)
    fun warn(tag: String, message: String)
    fun error(tag: String, message: String)
    fun createFile(filename: String)
    fun closeFile()
}
