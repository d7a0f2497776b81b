/*
 * Sends each log call to up to three sinks: Crashlytics breadcrumbs when crashReportingEnabled,
 * the shared FileLogWriter, and logcat when logcatEnabled. configure must run first. It stores the
 * flags, points the file writer at the app's external files directory and initializes Sentry with
 * OptionsConfigurer. The level methods return the logcat call's result, or 0 when logcat is off.
 * SilentCrashHandler and OptionsConfigurer use fileLogger directly.
 */
package app.analytics

import android.content.Context
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.sentry.android.core.AndroidLogger
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.SentryLogcatAdapter
import java.io.File

object Logger2 {
    var crashReportingEnabled: Boolean = false
    var logcatEnabled = false
    var loggingEnabled = false
    var userIdentifier: String = ""
    var fileLogger: FileLogWriter = FileLogWriter()

    @JvmStatic
    fun configure(
        context: Context,
        enableCrashReporting: Boolean?,
        userId: String?,
        enableLogcat: Boolean?,
        enableFileLogging: Boolean?,
    ) {
        // A null argument keeps the earlier setting, so a repeat call can change one option; the
        // three checks below work the same way.
        if (enableCrashReporting != null) {
            crashReportingEnabled = enableCrashReporting
            FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enableCrashReporting)
        }
        userId?.also {
            userIdentifier = it
            FirebaseCrashlytics.getInstance().setUserId(it)
        }
        enableLogcat?.also { logcatEnabled = it }
        enableFileLogging?.also { loggingEnabled = it }

        // With no external files directory the path becomes empty, and the isNotBlank check below
        // then skips opening a file.
        fileLogger.logDirectory = context.getExternalFilesDir(null)?.absolutePath ?: ""
        fileLogger.fileNamePrefix = userIdentifier
        fileLogger.crashReportingEnabled = crashReportingEnabled
        fileLogger.fileLoggingEnabled = loggingEnabled

        // Sentry is initialized on each configure call, and the filter captures the current
        // crashReportingEnabled.
        val beforeSend = OptionsConfigurer(crashReportingEnabled)
        SentryAndroid.init(context, AndroidLogger(), beforeSend)
        if (!crashReportingEnabled && !loggingEnabled) {
            fileLogger.close()
        } else if (fileLogger.logDirectory.isNotBlank()) {
            val prefix = fileLogger.logDirectory
            val writer = fileLogger.writer
            // checkError flushes the PrintWriter and reports any earlier write failure, so a
            // broken stream gets replaced.
            if (writer == null || writer.checkError()) {
                val fileNames = File(prefix).list()
                if (fileNames != null) {
                    val logFiles = mutableListOf<String>()
                    for (f: String in fileNames) {
                        if (f.endsWith(".log")) {
                            logFiles.add(f)
                        }
                    }
                    for (fileName: String in logFiles) {
                        val file = File("$prefix/$fileName")
                        // Adds the size of existing .log files to the count. With 4 MiB of old
                        // logs and a zero count, the next rollover comes after about 6 MiB of new
                        // lines.
                        fileLogger.bytesWritten += file.length()
                    }
                }
                // Archives a non-empty "_" left from an earlier run as a timestamped .log, then
                // opens a new writer.
                fileLogger.rotate()
            }
        }
    }

    @JvmStatic
    fun debug(
        tag: String?,
        msg: String?,
    ): Int {
        if (crashReportingEnabled) {
            FirebaseCrashlytics.getInstance()
                .log("$tag: $msg")
        }
        fileLogger.writeLine("$tag: $msg")
        // A null msg goes to logcat as an empty string, while Crashlytics and the file show it as
        // "null".
        return if (logcatEnabled) Log.d(tag, msg?.toString() ?: "") else 0
    }

    /** [debug] with the text built by [message]. */
    @JvmStatic
    fun d(tag: String?, message: () -> Any?): Int = debug(tag, message().toString())

    @JvmStatic
    fun warn(
        tag: String?,
        msg: String?,
    ): Int {
        if (crashReportingEnabled) {
            FirebaseCrashlytics.getInstance()
                .log("$tag: $msg")
        }
        fileLogger.writeLine("$tag: $msg")
        return if (logcatEnabled) SentryLogcatAdapter.w(tag, msg?.toString() ?: "") else 0
    }

    @JvmStatic
    fun error(
        tag: String?,
        msg: String?,
        throwable: Throwable?,
    ): Int {
        if (crashReportingEnabled) {
            FirebaseCrashlytics.getInstance()
                .log("$tag: $msg $throwable")
        }
        // The throwable is added through toString, so the file and Crashlytics get its class and
        // message but not its stack trace.
        fileLogger.writeLine("$tag: $msg $throwable")
        return if (logcatEnabled) SentryLogcatAdapter.e(tag, msg, throwable) else 0
    }

    /** A debug line ([debug]) under the name the service start, the call dialogs and the sensor check call. */
    @JvmStatic
    fun log(
        tag: String?,
        msg: String?,
    ): Int = debug(tag, msg)

    @JvmStatic
    fun info(
        tag: String?,
        msg: String?,
    ): Int {
        if (crashReportingEnabled) {
            FirebaseCrashlytics.getInstance()
                .log("$tag: $msg")
        }
        fileLogger.writeLine("$tag: $msg")
        return if (logcatEnabled) Log.i(tag, msg?.toString() ?: "") else 0
    }

    @JvmStatic
    fun error(
        tag: String?,
        msg: String?,
    ): Int {
        if (crashReportingEnabled) {
            FirebaseCrashlytics.getInstance()
                .log("$tag: $msg")
        }
        fileLogger.writeLine("$tag: $msg")
        return if (logcatEnabled) SentryLogcatAdapter.e(tag, msg?.toString() ?: "") else 0
    }

    @JvmStatic
    fun warn(
        tag: String?,
        msg: String?,
        throwable: Throwable?,
    ): Int {
        if (crashReportingEnabled) {
            FirebaseCrashlytics.getInstance()
                .log("$tag: $msg $throwable")
        }
        fileLogger.writeLine("$tag: $msg $throwable")
        return if (logcatEnabled) SentryLogcatAdapter.w(tag, msg, throwable) else 0
    }

    @JvmStatic
    fun logFeatureHandling(throwable: Throwable?): Int {
        // All three sinks get only the throwable under this fixed tag, with no message text.
        val tag = "FEATURE_HANDLING"
        if (crashReportingEnabled) {
            FirebaseCrashlytics.getInstance()
                .log("$tag: $throwable")
        }
        fileLogger.writeLine("$tag: $throwable")
        return if (logcatEnabled) SentryLogcatAdapter.w(tag, throwable) else 0
    }

    @JvmStatic
    fun wtf(
        tag: String?,
        msg: String?,
    ): Int {
        if (crashReportingEnabled) {
            FirebaseCrashlytics.getInstance()
                .log("$tag: $msg")
        }
        fileLogger.writeLine("$tag: $msg")
        var rc = 0
        if (logcatEnabled) {
            rc = SentryLogcatAdapter.wtf(tag, msg?.toString() ?: "")
        }
        return rc
    }

    @JvmStatic
    fun verbose(
        tag: String?,
        msg: String?,
    ): Int {
        // Verbose lines go only to logcat and never reach Crashlytics or the log file.
        return if (logcatEnabled) Log.v(tag, msg?.toString() ?: "") else return 0
    }

    /** The same as [verbose] (the auto-test audio source logs its trace lines here). */
    @JvmStatic
    fun trace(
        tag: String?,
        msg: String?,
    ): Int = verbose(tag, msg)

    /** The same as [warn]. */
    @JvmStatic
    fun warning(
        tag: String?,
        msg: String?,
    ): Int = warn(tag, msg)
}
