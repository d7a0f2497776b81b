/*
 * Does the same as OnStartCrashReporter: it constructs a SilentCrashHandler from the throwable and
 * keeps nothing.
 */
package com.norvivex.flex.service.bluetooth.ble.magenta

import app.analytics.SilentCrashHandler

object OnStartCrashReporterAlt : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        val null_ = SilentCrashHandler.lastThrowable
        SilentCrashHandler(e)
    }

}
