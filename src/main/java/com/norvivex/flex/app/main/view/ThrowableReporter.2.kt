package com.norvivex.flex.app.main.view

import app.analytics.SilentCrashHandler

/**
 * Reports a throwable by constructing SilentCrashHandler. It is used as the error handler for
 * subscriptions.
 */
internal object ThrowableReporter : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        SilentCrashHandler(throwable)
    }
}
