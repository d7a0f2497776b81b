/*
 * Supplies the fixed log text for a GSM call event during ringing.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal object GsmCallLog : () -> String {
    override fun invoke(): String = "IR EventGsmCall"
}
