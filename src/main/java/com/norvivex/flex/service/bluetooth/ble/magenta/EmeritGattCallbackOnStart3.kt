/*
 * Stateless error callback that passes each received Throwable straight to SilentCrashHandler and
 * returns Unit.
 */
package com.norvivex.flex.service.bluetooth.ble.magenta

import app.analytics.SilentCrashHandler
import kotlin.jvm.internal.Lambda

internal object EmeritGattCallbackOnStart3 : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(e: Throwable) {
        SilentCrashHandler(e)
    }
}
