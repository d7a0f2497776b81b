/*
 * Stateless singleton that returns one fixed message about HyteraBodycamHardwareReceiver
 * unregistration on each invoke.
 */
package com.norvivex.flex.service

import kotlin.jvm.internal.Lambda

object LogUnregisterHyteraBodycam : Lambda<String>(0), Function0<String> {
    override operator fun invoke(): String =
            "unregisterBroadcastReceivers HyteraBodycamHardwareReceiver"
}
