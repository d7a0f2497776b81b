/*
 * Function object that passes every throwable it receives to SilentCrashHandler.
 */
package com.norvivex.flex.features.map.dialogs.mapinfo

import app.analytics.SilentCrashHandler

object ErrorReporter : (Throwable) -> Unit {

    override fun invoke(throwable: Throwable) {
        SilentCrashHandler(throwable)
    }
}
