/*
 * Fixed log text for a sent mic event in a started session.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal object SessionStartedSendMicLog : () -> String {
    override fun invoke() = "SS EventSendMic"
}
