/*
 * Decides for each reported throwable whether to only log a warning or to record it as a crash,
 * all within the constructor. Listed network and TLS classes, the same throwable as last time, and
 * anything within 60 s of the last recorded crash only produce a CrashSilentHandler warning. Any
 * other throwable goes to Crashlytics when enabled, and its stack trace goes to the log file,
 * which is then rotated. The state lives in the companion and is shared by all instances.
 */
package app.analytics

import android.os.SystemClock
import android.util.Log
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.text.SimpleDateFormat
import java.util.Date
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import kotlin.math.abs
import com.google.firebase.crashlytics.FirebaseCrashlytics
import retrofit2.HttpException
import retrofit2.adapter.rxjava2.HttpException as RxHttpException

class SilentCrashHandler(e: Throwable) {
    companion object {
        /** Handles [e] as a new handler does (reported or only logged), as the stream error sinks call it. */
        @JvmStatic
        fun logException(e: Throwable) {
            SilentCrashHandler(e)
        }

        /** Handles [e] as [logException] does, in the form the message-list error sinks call. */
        @JvmStatic
        fun handleThrowable(e: Throwable) {
            SilentCrashHandler(e)
        }

        /** Handles [e] as [logException] does, in the form the message-list error log sink calls. */
        @JvmStatic
        fun logThrowable(e: Throwable) {
            SilentCrashHandler(e)
        }

        /**
         * Throwable does not override equals, so a repeat means the very same object passed twice.
         */
        var lastThrowable: Throwable? = null
        var silentRepeatCount = 0
        // keeps the first crash outside the 60 s window
        var lastCrashTime = -120000L
        /**
         * contains compares exact classes, so a subclass not listed here, such as
         * SSLPeerUnverifiedException, is not silenced.
         */
        val silentExceptions: Array<Class<out Throwable>> =
            arrayOf(
                SocketTimeoutException::class.java,
                ConnectException::class.java,
                SSLHandshakeException::class.java,
                HttpException::class.java,
                UnknownHostException::class.java,
                RxHttpException::class.java,
                SSLException::class.java,
            )
    }

    init {
        // Example: a crash recorded at 500000 ms and a new throwable at 530000 ms give a delta of
        // 30000, inside the window, so it is only logged.
        val delta = SystemClock.elapsedRealtime() - lastCrashTime
        if (silentExceptions.contains(e.javaClass)) {
            val message = e.toString()
            Logger2.warn(
                "CrashSilentHandler",
                "ignored list $message trace=${e.printStackTrace()}",
            )
        } else {
            val last = lastThrowable
            if (last != null && last == e) {
                silentRepeatCount++
                Logger2.warn(
                    "CrashSilentHandler",
                    "ignored repeated=$silentRepeatCount $e trace=${e.printStackTrace()}",
                )
            } else if (abs(delta) < 60000) {
                val message = e.toString()
                Logger2.warn(
                    "CrashSilentHandler",
                    "ignored delta=$delta $message trace=${e.printStackTrace()}",
                )
            } else {
                if (Logger2.crashReportingEnabled) {
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
                val fileLogger = Logger2.fileLogger
                val writer = fileLogger.writer
                if (writer != null) {
                    // The trace goes straight to the writer and skips writeLine, so bytesWritten
                    // does not grow before the reset below.
                    writer.println(
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Date()) + " " + Log.getStackTraceString(e),
                    )
                    fileLogger.close()
                    fileLogger.rotate()
                    fileLogger.rotateThread =
                        Thread {
                            fileLogger.rotate()
                        }
                    fileLogger.rotateThread?.start()
                    fileLogger.bytesWritten = 0
                }
                e.printStackTrace()
                // Stamping the time opens a new 60 s window in which other throwables are only
                // logged.
                silentRepeatCount = 0
                lastCrashTime = SystemClock.elapsedRealtime()
            }
        }
        // This runs on every path, including silenced ones, so a repeat is always judged against
        // the one just before.
        lastThrowable = e
    }
}
