/*
 * Fixed log text for a received mic event in a started session.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal object SessionStartedRecvMicLog : () -> String {
    override fun invoke() = "SS EventRecvMic"
}
