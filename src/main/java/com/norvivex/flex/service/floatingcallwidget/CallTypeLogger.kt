package com.norvivex.flex.service.floatingcallwidget

/**
 * Log text of the call type the floating widget shows after a call state.
 */
class CallTypeLogger(private val widget: MelveLiaManager) : () -> String {
    override fun invoke(): String =
        "updateCallState callType=${widget.callType} started=${widget.started} emergency=${widget.inEmergencyStarted}"
}
