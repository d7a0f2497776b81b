/*
 * Wraps a TabletSideFragment as a function that takes a user id, logs it, looks up the user and
 * passes that user with an ActionHandler to the map feature. An unknown id produces only the log
 * line.
 */
package app.channels.ui2

import app.analytics.AutoTagLogger
import app.context.FeatureHelper2
import features.map.actions.MapFeature
import kotlin.jvm.internal.FunctionReferenceImpl

class ShowUserOnMapRef(receiver: Any) : FunctionReferenceImpl(
    1, receiver,
    TabletSideFragment::class.java,
    "showUserOnMap",
    "showUserOnMap(I)V",
    0
), Function1<Int, Any?> {

    /**
     * The cast throws unless the receiver is a TabletSideFragment.
     */
    override fun invoke(userId: Int) {
        val fragment = this.receiver as TabletSideFragment

        val viewModel = fragment.viewModel

        val actionHandler = ActionHandler(fragment)

        AutoTagLogger.info(ShowUserOnMapLog(userId))

        val user = viewModel.userManager.findUser(userId)

        if (user != null) {
            // Hand the user to the map feature, if it is available
            val request = UserLookupCallback(user, actionHandler)
            FeatureHelper2(MapFeature::class.java).useFeature(request)
        }
    }
}
