/*
 * Stateless singleton returning "=>unregisterBroadcastReceivers", the counterpart of the "<="
 * message.
 */
package com.norvivex.flex.service

import kotlin.jvm.internal.Lambda

object LogUnregisterStart : Lambda<String>(0), Function0<String> {
    override operator fun invoke(): String = "=>unregisterBroadcastReceivers"
}
