/*
 * Passes any throwable to SilentCrashHandler, for use as an error callback.
 */
package com.norvivex.flex.app.main.view

import app.analytics.SilentCrashHandler

object ErrorLogLambda : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        SilentCrashHandler(e)
    }
}
