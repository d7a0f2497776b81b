/*
 * Handles a throwable by constructing a SilentCrashHandler with it. The created object is not
 * kept.
 */
package com.norvivex.flex.service.bluetooth.ble.magenta

import app.analytics.SilentCrashHandler

object OnStartCrashReporter : (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        val null_ = SilentCrashHandler.lastThrowable
        SilentCrashHandler(e)
    }

}
