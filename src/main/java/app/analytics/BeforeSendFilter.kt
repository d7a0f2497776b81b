package app.analytics

import android.os.Build
import cr.r_2
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.exception.ExceptionMechanismException
import io.sentry.exception.SentryHttpClientException
import io.sentry.q_2
import io.sentry.u_2

class BeforeSendFilter(
    val options: SentryAndroidOptions,
    val reportEnabled: Boolean,
    val fileLogger: FileLogWriter,
) : u_2.c_2 {
    // drops events in debug mode, when reporting is off, or for HTTP client errors
    override fun a(
        event: q_2,
        hint: r_2,
    ): q_2? {
        // Returning null drops the event.
        if (options.isDebug || !reportEnabled) {
            return null
        } else {
            val exception: Throwable? = event.p
            val cause = (exception as? ExceptionMechanismException)?.b
            // HTTP client errors are dropped so server responses are not reported as crashes.
            if (cause is SentryHttpClientException) {
                return null
            }

            if (exception is ExceptionMechanismException) {
                val description = "${Build.MODEL} ${fileLogger.fileNamePrefix} " + "release"

                // Rewraps with the device and user description as message so reports can be
                // grouped per device.
                event.p = Throwable(description, event.a())
            }

            return event
        }
    }
}
