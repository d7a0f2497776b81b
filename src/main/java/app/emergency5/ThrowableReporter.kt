/*
 * Hands each throwable to SilentCrashHandler, just as ThrowableNotifier does.
 */
package app.emergency5

import app.analytics.SilentCrashHandler

internal object ThrowableReporter : (Throwable) -> Unit {
    override fun invoke(value: Throwable) {
        // The constructed instance is discarded; only the constructor call takes effect.
        SilentCrashHandler(value)
    }
}
