/*
 * Hooks BeforeSendFilter into Sentry's options during SentryAndroid.init, passing it the reporting
 * flag and Logger2's shared file writer.
 */
package app.analytics

import io.sentry.Sentry
import io.sentry.android.core.SentryAndroidOptions

class OptionsConfigurer(
    val reportEnabled: Boolean,
) : Sentry.OptionsConfiguration<SentryAndroidOptions> {
    val fileLogger = Logger2.fileLogger
    override fun configure(options: SentryAndroidOptions) {
        val androidOptions = options
        androidOptions.beforeSend = BeforeSendFilter(androidOptions, reportEnabled, fileLogger)
    }
}
