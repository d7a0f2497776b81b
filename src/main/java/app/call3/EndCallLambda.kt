/*
 * Ends the call on the event's presenter, doing nothing when presenter is null.
 */
package app.call3

import app.ambient.CallEvent
import kotlin.Unit

object EndCallLambda : (CallEvent) -> Unit {
    override fun invoke(event: CallEvent) {
        event.presenter?.endCall()
    }
}
