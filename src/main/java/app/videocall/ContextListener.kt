/*
 * A navigation action that ignores the given context and asks the feature's presenter to call the
 * stored user, passing the optional success callback.
 */
package app.videocall

import android.content.Context
import app.context.NavAction
import app.model2.UserEntry

class ContextListener(
    private val feature: VideoCallFeature,
    private val user: UserEntry,
    private val callback: (() -> Unit)?
) : NavAction {
    override fun perform(context: Context) = feature.presenter.callUser(user, callback)
}
