/*
 * On each invoke, starts a new StringBuilder with the HyteraApi unregistration failure prefix and
 * returns ExceptionFormatter.format applied to it and the captured exception.
 */
package com.norvivex.flex.service

import kotlin.jvm.internal.Lambda
import unnamed.ExceptionFormatter

class UnregisterHyteraApiFailedLog(
    val e: Exception
) : Lambda<String>(0), Function0<String> {
    override operator fun invoke(): String {
        val log = StringBuilder("unregisterBroadcastReceivers HyteraApi failed: ")
        return ExceptionFormatter.format(e, log)
    }
}
