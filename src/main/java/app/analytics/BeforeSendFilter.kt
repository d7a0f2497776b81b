/*
 * Filters Sentry events just before they are sent. Every event is dropped in debug mode or when
 * reporting is off. For the rest, mechanism-wrapped exceptions get a description holding the
 * device model and the file writer's prefix. OptionsConfigurer builds the filter and gives it that
 * writer.
 */
package app.analytics

import android.os.Build
import io.sentry.Hint
import io.sentry.SentryEvent
import io.sentry.SentryOptions
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.exception.ExceptionMechanismException
import io.sentry.exception.SentryHttpClientException

class BeforeSendFilter(
    val options: SentryAndroidOptions,
    val reportEnabled: Boolean,
    val fileLogger: FileLogWriter,
) : SentryOptions.BeforeSendCallback {
    // drops events in debug mode, when reporting is off, or for HTTP client errors
    override fun execute(
        event: SentryEvent,
        hint: Hint,
    ): SentryEvent? {
        if (options.isDebug || !reportEnabled) {
            return null
        } else {
            val exception: Throwable? = event.throwable
            val cause = (exception as? ExceptionMechanismException)?.throwable
            if (cause is SentryHttpClientException) {
                return null
            }

            if (exception is ExceptionMechanismException) {
                // Logger2.configure sets the writer's prefix to the user identifier, so the text
                // reads as model, user and the fixed word "release".
                val description = "${Build.MODEL} ${fileLogger.fileNamePrefix} " + "release"

                // The old throwable stays as the cause, so its stack trace still appears in the
                // report under the new message.
                event.throwable = Throwable(description, event.throwable)
            }

            return event
        }
    }
}
