/*
 * Function object that hands every Throwable to SilentCrashHandler.
 */
package io

import app.analytics.SilentCrashHandler

internal object ThrowableReporter : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        SilentCrashHandler(it)
    }
}
