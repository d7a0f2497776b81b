package com.norvivex.flex.features.ptv_call.domain.sip

/**
 * Fixed log message for stopping the session.
 */
internal object SessionStartedStopLog : () -> String {
    override fun invoke(): String = "SS stop"
}
