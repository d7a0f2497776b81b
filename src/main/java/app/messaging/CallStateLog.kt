/*
 * Formats the call state and calling user into the debug line CallStateHandler logs.
 */
package app.messaging

import app.diagnostics.CallState
import app.diagnostics.PttFeatures.PttUser

/** Log message for [CallStateHandler]. */
class CallStateLog(
    private val callState: CallState,
    private val callingUser: PttUser,
) : () -> Any? {

    override fun invoke(): Any? = "setup calroVelState=${callState} callingUser=${callingUser}"
}
