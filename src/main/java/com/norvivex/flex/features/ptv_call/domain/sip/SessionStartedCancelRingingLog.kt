/*
 * Builds a log line recording the busy and reject flags given to receiverCancelRinging, for
 * example "SS EventStop receiverCancelRinging busy=true reject=false".
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class SessionStartedCancelRingingLog(
    busy: Boolean,
    reject: Boolean
) : () -> String {
    private val busy = busy
    private val reject = reject

    override fun invoke(): String {
        return "SS EventStop receiverCancelRinging busy=" + busy + " reject=" + reject
    }
}
