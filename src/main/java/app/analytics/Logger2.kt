package app.analytics

import android.content.Context
import android.util.Log
import com.google.android.gms.tasks.TaskCompletionSource
import io.sentry.android.core.o0_2
import io.sentry.s
import java.io.File
import p0.i_2
import x2.p_2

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
        // A null argument leaves the current crash-reporting state untouched.
        if (enableCrashReporting != null) {
            crashReportingEnabled = enableCrashReporting
            val core = k0.h_2.a().a
            val crashlytics = core.b
            synchronized(crashlytics) {
                if (enableCrashReporting != null) {
                    crashlytics.f = false
                }
                // The fallback branch only runs for null, which the outer check already excludes,
                // so isEnabled always equals the argument.
                val isEnabled: Boolean =
                    enableCrashReporting ?: run {
                        val app = crashlytics.b
                        app.a()
                        crashlytics.a(app.a)
                    }
                crashlytics.g = isEnabled
                val prefs = crashlytics.a.edit()
                if (enableCrashReporting != null) {
                    // Persisting the flag makes the choice survive restarts; null removes it so
                    // the default applies again.
                    prefs.putBoolean("firebase_crashlytics_collection_enabled", enableCrashReporting)
                } else {
                    prefs.remove("firebase_crashlytics_collection_enabled")
                }
                prefs.apply()
                // Completing the task source releases waiters when collection turns on; a fresh
                // source makes later waiters block again when it turns off.
                synchronized(crashlytics.c) {
                    if (crashlytics.b()) {
                        if (!crashlytics.e) {
                            crashlytics.d.d(null)
                            crashlytics.e = true
                        }
                    } else {
                        if (crashlytics.e) {
                            crashlytics.d = TaskCompletionSource()
                            crashlytics.e = false
                        }
                    }
                }
            }
        }
        userId?.also {
            userIdentifier = it
            val core = k0.h_2.a().a
            // stores the user id, persisting it only when it changed
            val metadata = core.g.d
            // The id is truncated to 1024 before comparison, so two ids that differ only past that
            // length count as unchanged.
            val sanitized = p0.b_2.a(it, 1024)
            val changed =
                synchronized(metadata.f) {
                    if (sanitized == metadata.f.reference) {
                        false
                    } else {
                        metadata.f.set(sanitized, true)
                        true
                    }
                }
            if (changed) {
                // The write is handed to a worker only when the value changed, avoiding redundant
                // persistence.
                metadata.b.b(i_2(metadata))
            }
        }
        enableLogcat?.also { logcatEnabled = it }
        enableFileLogging?.also { loggingEnabled = it }

        // An empty directory disables file output below, since the blank check skips opening a
        // writer.
        fileLogger.logDirectory = context.getExternalFilesDir(null)?.absolutePath ?: ""
        // The user id becomes part of event descriptions, so configure order matters: userId must
        // be set before this line to take effect.
        fileLogger.fileNamePrefix = userIdentifier
        fileLogger.crashReportingEnabled = crashReportingEnabled
        fileLogger.fileLoggingEnabled = loggingEnabled

        val beforeSend = OptionsConfigurer(crashReportingEnabled)
        o0_2.c(context, io.sentry.android.core.i_2(), beforeSend)
        // With both flags off the writer is closed, making every later writeLine a no-op.
        if (!crashReportingEnabled && !loggingEnabled) {
            fileLogger.close()
        } else if (fileLogger.logDirectory.isNotBlank()) {
            val prefix = fileLogger.logDirectory
            val w = fileLogger.writer
            // A writer is reopened only if missing or in error, so repeated configure calls keep
            // the current file.
            if (w == null || w.checkError()) {
                val dir = File(prefix).list()
                if (dir != null) {
                    val logFiles = mutableListOf<String>()
                    for (f: String in dir) {
                        if (f.endsWith(".log")) {
                            logFiles.add(f)
                        }
                    }
                    for (fileName: String in logFiles) {
                        val file = File("$prefix/$fileName")
                        // Existing .log sizes are added to the counter, so archived files count
                        // toward the 10 MB rotation limit.
                        fileLogger.bytesWritten += file.length()
                    }
                }
                fileLogger.rotate()
            }
        }
    }

    @JvmStatic
    fun debug(
        tag: String?,
        msg: String?,
    ): Int {
        // Each level also sends the line as a breadcrumb to crash reporting when enabled,
        // independent of logcat.
        if (crashReportingEnabled) {
            k0.h_2
                .a()
                .b("$tag: $msg")
        }
        fileLogger.writeLine("$tag: $msg")
        return if (logcatEnabled) Log.d(tag, msg?.toString() ?: "") else 0
    }

    @JvmStatic
    fun warn(
        tag: String?,
        msg: String?,
    ): Int {
        if (crashReportingEnabled) {
            k0.h_2
                .a()
                .b("$tag: $msg")
        }
        fileLogger.writeLine("$tag: $msg")
        return if (logcatEnabled) p_2.c(tag, msg?.toString() ?: "") else 0
    }

    @JvmStatic
    fun error(
        tag: String?,
        msg: String?,
        throwable: Throwable?,
    ): Int {
        if (crashReportingEnabled) {
            k0.h_2
                .a()
                .b("$tag: $msg $throwable")
        }
        fileLogger.writeLine("$tag: $msg $throwable")
        return if (logcatEnabled) p_2.d(tag, msg, throwable) else 0
    }

    @JvmStatic
    fun info(
        tag: String?,
        msg: String?,
    ): Int {
        if (crashReportingEnabled) {
            k0.h_2
                .a()
                .b("$tag: $msg")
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
            k0.h_2
                .a()
                .b("$tag: $msg")
        }
        fileLogger.writeLine("$tag: $msg")
        return if (logcatEnabled) p_2.f(tag, msg?.toString() ?: "") else 0
    }

    @JvmStatic
    fun warn(
        tag: String?,
        msg: String?,
        throwable: Throwable?,
    ): Int {
        if (crashReportingEnabled) {
            k0.h_2
                .a()
                .b("$tag: $msg $throwable")
        }
        fileLogger.writeLine("$tag: $msg $throwable")
        return if (logcatEnabled) p_2.g(tag, msg, throwable) else 0
    }

    @JvmStatic
    fun logFeatureHandling(throwable: Throwable?): Int {
        val tag = "FEATURE_HANDLING"
        if (crashReportingEnabled) {
            k0.h_2
                .a()
                .b("$tag: $throwable")
        }
        fileLogger.writeLine("$tag: $throwable")
        return if (logcatEnabled) p_2.h(tag, throwable) else 0
    }

    @JvmStatic
    fun wtf(
        tag: String?,
        msg: String?,
    ): Int {
        if (crashReportingEnabled) {
            k0.h_2
                .a()
                .b("$tag: $msg")
        }
        fileLogger.writeLine("$tag: $msg")
        var rc = 0
        if (logcatEnabled) {
            p_2.a(tag, s.ERROR, msg?.toString() ?: "", null)
            rc = Log.wtf(tag, msg?.toString() ?: "")
        }
        return rc
    }

    @JvmStatic
    fun verbose(
        tag: String?,
        msg: String?,
    ): Int {
        // Only logcat; verbose lines never reach the file or crash reporting.
        return if (logcatEnabled) Log.v(tag, msg?.toString() ?: "") else return 0
    }
}
