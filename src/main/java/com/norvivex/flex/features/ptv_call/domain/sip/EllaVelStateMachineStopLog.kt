/*
 * Function object that yields the fixed log message "stop" each time it is called.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal object EllaVelStateMachineStopLog : () -> String {
    override fun invoke(): String {
        return "stop"
    }
}
