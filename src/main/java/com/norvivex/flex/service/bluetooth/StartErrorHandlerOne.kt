/*
 * Hands any Throwable it receives to SilentCrashHandler and does not rethrow it.
 */
package com.norvivex.flex.service.bluetooth

import app.analytics.SilentCrashHandler

private object StartErrorHandlerOne : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        SilentCrashHandler(it)
    }
}
