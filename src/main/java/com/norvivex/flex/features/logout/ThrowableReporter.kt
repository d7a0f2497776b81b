/*
 * Error sink for the password stream, handing each throwable to SilentCrashHandler.
 */
package com.norvivex.flex.features.logout

import app.analytics.SilentCrashHandler

object ThrowableReporter : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        SilentCrashHandler(e)
    }

}
