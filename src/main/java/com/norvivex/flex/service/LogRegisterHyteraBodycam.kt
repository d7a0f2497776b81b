/*
 * Stateless singleton that returns one fixed message about HyteraBodycamHardwareReceiver
 * registration on each invoke.
 */
package com.norvivex.flex.service

import kotlin.jvm.internal.Lambda

object LogRegisterHyteraBodycam : Lambda<String>(0), Function0<String> {
    override operator fun invoke(): String =
            "registerBroadcastReceivers HyteraBodycamHardwareReceiver register"
}
