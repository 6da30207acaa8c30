/*
 * Appends timestamped lines to one file at a time: createFile opens it and closeFile ends it.
 * Open, close and write all synchronize on this object, so no write runs while the file is being
 * switched. Each level method only adds a one-letter level to the line.
 */
package com.dalvalix.core.logging

import com.dalvalix.core.logging.api.ILocalLogger
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Writes log lines to a local file in the app's temporary folder. Lines logged while no file is
 * open are dropped.
 */
class LocalLogger : ILocalLogger {

    private var writer: FileWriter? = null
    /**
     * Shared by all writes, and used only inside the synchronized write.
     */
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)

    override fun verbose(tag: String, message: String) = write("V", tag, message)

    override fun debug(tag: String, message: String) = write("D", tag, message)

    override fun info(tag: String, message: String) = write("I", tag, message)

    override fun warn(tag: String, message: String) = write("W", tag, message)

    override fun error(tag: String, message: String) = write("E", tag, message)

    @Synchronized
    override fun createFile(filename: String) {
        // Any open file is closed first, so a second createFile call moves logging to the new
        // file.
        closeFile()
        try {
            // Opened in append mode. A filename used before, such as "session", adds to
            // session.log in java.io.tmpdir instead of overwriting it.
            writer = FileWriter(File(System.getProperty("java.io.tmpdir"), "$filename.log"), true)
        } catch (e: IOException) {
            writer = null
        }
    }

    @Synchronized
    override fun closeFile() {
        try {
            writer?.close()
        } catch (e: IOException) {
        }
        writer = null
    }

    @Synchronized
    private fun write(level: String, tag: String, message: String) {
        // With no open file the line is dropped silently.
        val out = writer ?: return
        try {
            out.write("${timeFormat.format(Date())} $level/$tag: $message\n")
            // Flushed after each line, so the line reaches the file without waiting for closeFile.
            out.flush()
        } catch (e: IOException) {
        }
    }
}
