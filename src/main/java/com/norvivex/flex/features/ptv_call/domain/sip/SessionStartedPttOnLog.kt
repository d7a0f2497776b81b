/*
 * Yields the constant log line for a PTT-on event received in a started session.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal object SessionStartedPttOnLog : () -> String {
    override fun invoke(): String {
        return "SS EventRecvPttOn"
    }
}
