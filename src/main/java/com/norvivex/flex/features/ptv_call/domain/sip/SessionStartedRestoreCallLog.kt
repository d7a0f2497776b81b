/*
 * Fixed log text for a restore-call event in a started session.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal object SessionStartedRestoreCallLog : () -> String {
    override fun invoke() = "SS EventRestoreCall"
}
