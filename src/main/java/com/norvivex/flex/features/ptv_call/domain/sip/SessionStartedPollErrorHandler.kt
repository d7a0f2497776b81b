/*
 * Error callback for the session poll; it passes any throwable to SilentCrashHandler.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

import app.analytics.SilentCrashHandler

internal object SessionStartedPollErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        // lastThrowable is not used here; the new error goes to the constructor.
        SilentCrashHandler.lastThrowable.let { SilentCrashHandler(e) }
    }
}
