package com.norvivex.flex.service.floatingcallwidget

import app.melvelia.CallState

/**
 * Log text of a call state reaching the floating widget, with the call type it showed before.
 */
class CallStateLogger(private val state: CallState, private val widget: MelveLiaManager) : () -> String {
    override fun invoke(): String =
        "updateCallState state=${state::class.java.simpleName} callType=${widget.callType} started=${widget.started}"
}
