/*
 * Returns the fixed log message for cancelling outgoing ringing on pong timeout.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal fun CancelOutgoingRingingByPongTimeoutLog() =
    "OR cancelOutgoingRingingByPongTimeout"
