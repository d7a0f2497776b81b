/*
 * An error callback taking Any?, where an argument that is not a Throwable makes the cast throw.
 */
package com.norvivex.flex.app.main.view

import app.analytics.SilentCrashHandler

object ErrorReportLambda : (Any?) -> Unit {
    override fun invoke(e: Any?) {
        SilentCrashHandler(e as Throwable)
    }
}
