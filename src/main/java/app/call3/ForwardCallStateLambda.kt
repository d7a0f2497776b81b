/*
 * Links the signed-in user and the pending outgoing call's user on the event's presenter by
 * registering the user action with the stored callListener.
 */
package app.call3

import app.ambient.CallEvent
import app.ambient.CallHandlerRef
import app.di.AppComponentHolder
import app.provider.UserManager
import kotlin.Unit

class ForwardCallStateLambda(
    val pendingCall: BrideVelController.OutgoingCallState,
    val callListener: CallHandlerRef
) : (CallEvent) -> Unit {
    override fun invoke(event: CallEvent) {
        val presenter = event.presenter
        // The `!!` throws if the component holder has not been set yet.
        val holder = AppComponentHolder.component!!
        val currentUser = holder.getComponent(UserManager::class.java).currentUser
        val calledUser = pendingCall.call.user
        // If any of the three is null, the event is dropped without registering anything.
        if (currentUser != null && calledUser != null && presenter != null) {
            presenter.registerUserAction(callListener, currentUser, calledUser)
        }
    }
}
