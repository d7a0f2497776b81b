/*
 * Supplies the fixed text logged first when a GSM call event arrives.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal object SessionStartedGsmCallStartLog : () -> String {

    override fun invoke(): String {
        return "SS EventGsmCall"
    }
}
