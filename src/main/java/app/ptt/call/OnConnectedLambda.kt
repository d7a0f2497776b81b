/*
 * Inside the controller's feature helper, pairs the call manager and subscribes the controller's
 * session listener, which finish later unregisters.
 */
package app.ptt.call

import app.analytics.AutoTagLogger
import com.norvivex.flex.features.ptvm_call.ui.view.TTPtvMActivity

class OnConnectedLambda(val outer: PttCallController, private val activity: TTPtvMActivity) : Function1<Boolean, Unit> {

    override operator fun invoke(p1: Boolean) {
       outer.callEvents.useFeature {
            AutoTagLogger.debug { "bindView setupVideoCall" }
            // A missing SESSION_NAME extra throws here, and the value is only logged.
            val sessionName = activity.intent.getStringExtra("SESSION_NAME")!!
            AutoTagLogger.debug { "=>connectToSession sessionName=$sessionName" }
            outer.callManager.setPair(true, true)
            outer.serviceLocator.registerObserver(outer.sessionListener)
        }
    }
}
