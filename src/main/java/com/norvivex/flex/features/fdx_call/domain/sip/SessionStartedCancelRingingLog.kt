/*
 * Captures the busy and reject flags at construction and formats them into a log line about
 * cancelling ringing in a started session.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

@Suppress("SpellCheckingInspection")
internal class SessionStartedCancelRingingLog(
    private val busy: Boolean,
    private val reject: Boolean,
) : () -> String {

    override fun invoke(): String =
        "SS EventStop receiverCancelRinging busy=$busy reject=$reject"
}
