/*
 * Links the signed-in user and the captured calledUser on the event's presenter by registering the
 * user action with the stored callListener.
 */
package app.call3

import app.ambient.CallEvent
import app.ambient.CallHandlerRef
import app.di.AppComponentHolder
import app.model2.UserEntry
import app.provider.UserManager
import kotlin.Unit

class ShowCalledUserLambda(
    val calledUser: UserEntry?,
    val callListener: CallHandlerRef
) : (CallEvent) -> Unit {
    override fun invoke(event: CallEvent) {
        val presenter = event.presenter
        // The `!!` throws if the component holder has not been set yet.
        val localUser = AppComponentHolder.component!!.getComponent(UserManager::class.java).currentUser
        val remoteUser = calledUser
        // A null calledUser, local user or presenter skips the registration entirely.
        if (localUser != null && remoteUser != null && presenter != null) {
            presenter.registerUserAction(callListener, localUser, remoteUser)
        }
    }
}
