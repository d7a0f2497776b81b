/*
 * Error callback that passes every Throwable to SilentCrashHandler, used as the Rx onError
 * handler.
 */
package com.norvivex.flex.features.channel_list.zones_view

import app.analytics.SilentCrashHandler

object ThrowableReporter : Function1<Throwable, Unit> {
    override fun invoke(t: Throwable) {
        SilentCrashHandler(t)
    }
}
