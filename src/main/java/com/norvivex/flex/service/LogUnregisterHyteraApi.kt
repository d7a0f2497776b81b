/*
 * Stateless singleton returning the fixed HyteraApi unregistration message on every invoke.
 */
package com.norvivex.flex.service

import kotlin.jvm.internal.Lambda

object LogUnregisterHyteraApi : Lambda<String>(0), Function0<String> {
    override operator fun invoke(): String = "unregisterBroadcastReceivers HyteraApi"
}
