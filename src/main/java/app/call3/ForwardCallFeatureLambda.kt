/*
 * Hands each incoming call request event to the host's rejectUserByName, passing the whole event
 * unchanged.
 */
package app.call3

import app.call.view.CallFeatureHost
import callinfo.CallInfo
import kotlin.Unit

class ForwardCallFeatureLambda(
    val callFeature: CallFeatureHost
) : (CallInfo.CallRequestEvent) -> Unit {
    override fun invoke(event: CallInfo.CallRequestEvent) {
        callFeature.rejectUserByName(event)
    }
}
