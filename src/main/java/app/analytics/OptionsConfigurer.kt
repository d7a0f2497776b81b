package app.analytics

import cr.e2_2
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.u_2

/**
 * Installs BeforeSendFilter on the options; the cast assumes the Android options type is always
 * passed.
 */
class OptionsConfigurer(
    val reportEnabled: Boolean,
) : e2_2.a_2 {
    /**
     * Read once at construction, so a later replacement of Logger2.fileLogger is not seen.
     */
    val fileLogger = Logger2.fileLogger
    override fun a(options: u_2) {
        val androidOptions = options as SentryAndroidOptions
        androidOptions.beforeSend = BeforeSendFilter(androidOptions, reportEnabled, fileLogger)
    }
}
