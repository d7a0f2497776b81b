/*
 * Fixed log text for a GSM call during a started session.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal object SessionStartedGsmCallLog : () -> String {
    override fun invoke() = "SS EventGsmCall"
}
