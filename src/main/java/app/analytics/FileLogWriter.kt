/*
 * Writes timestamped lines to a file named "_" in logDirectory and rolls that file over by size.
 * rotate renames a non-empty current file to a timestamped .log name and opens a new writer.
 * writeLine appends a line and adds its length to bytesWritten; once the count passes 10 MiB, it
 * closes the writer and rotates. Logger2.configure sets the directory and prefix and makes the
 * first rotate call; until then writer is null and writeLine does nothing.
 */
package app.analytics

import android.annotation.SuppressLint
import io.sentry.instrumentation.file.SentryFileOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.io.PrintWriter
import java.text.SimpleDateFormat
import java.util.Date

class FileLogWriter {
    var writer: PrintWriter? = null
    var bytesWritten: Long = 0
    var rotateThread: Thread? = null

    var crashReportingEnabled: Boolean = false
    var fileLoggingEnabled: Boolean = false

    var logDirectory: String = ""
    var fileNamePrefix: String = ""

    fun close() {
        try {
            writer?.apply {
                flush()
                close()
            }
        } catch (e: Exception) {
        }
        // Nulling the writer turns later writeLine calls into no-ops until rotate opens a new one.
        writer = null
    }

    @SuppressLint("SimpleDateFormat")
    @Synchronized
    fun rotate() {
        val logFile = "$logDirectory/_"
        val lf = File(logFile)
        if (lf.exists() && lf.length() > 0) {
            val fileName = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
            try {
                lf.renameTo(File("$logDirectory/$fileName.log"))
            } catch (e: Exception) {
                // do nothing.
            }
        }
        try {
            val sf = File(logFile)
            writer =
                PrintWriter(
                    OutputStreamWriter(
                        SentryFileOutputStream.Factory.create(FileOutputStream(sf), sf),
                        "UTF8",
                    ),
                )
        } catch (e: Exception) {
            // do nothing.
        }
    }

    @SuppressLint("SimpleDateFormat")
    fun writeLine(msg: String) {
        if (writer != null) {
            val line = "${SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Date())} $msg"
            writer?.println(line)
            // The count adds the line's characters, without the newline, and the limit is 10 *
            // 1024 * 1024 = 10,485,760.
            bytesWritten += line.length
            if (bytesWritten > 10 * 1024 * 1024) {
                bytesWritten = 0
                close()
                rotate()
                rotateThread =
                    Thread {
                        rotate()
                    }
                rotateThread?.start()
            }
        }
    }
}
