/*
 * On each invoke, a new StringBuilder gets the prefix "unregisterBroadcastReceivers
 * HyteraBodycamHardwareReceiver failed: ", joined from two literals, and ExceptionFormatter.format
 * combines it with the captured exception.
 */
package com.norvivex.flex.service

import kotlin.jvm.internal.Lambda
import unnamed.ExceptionFormatter

class UnregisterHyteraBodycamFailedLog(
    val e: Exception
) : Lambda<String>(0), Function0<String> {
    override operator fun invoke(): String {
        val log = StringBuilder("unregisterBroadcastReceivers HyteraBodycamHardwareReceiver" +
            " failed: "
        )
        return ExceptionFormatter.format(e, log)
    }
}
