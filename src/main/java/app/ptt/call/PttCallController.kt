/*
 * Runs a push-to-talk video call screen. connectToSession either launches a call through the
 * feature helper or, if an activity is bound, records the request and finishes that activity.
 * SessionStateListener flips pttEnabled through togglePtt as talking and mode change. finish
 * unregisters that listener, resets the call services and clears the bound activity and flags.
 */
package app.ptt.call

import androidx.annotation.RequiresApi
import app.analytics.AutoTagLogger
import app.audio2.PhoneControl
import app.call6.CallManager2
import app.context.FeatureHelper2
import app.di.AppComponentHolder
import io.reactivex.disposables.CompositeDisposable
import app.ptt4.CallState
import app.ptt4.PttManagerImpl
import app.ptt4.SessionListener
import app.dorretix.DorreTixController
import io.reactivex.subjects.BehaviorSubject
import app.util.ViewPresenter
import call.session.CallSessionApi
import com.norvivex.flex.features.ptvm_call.ui.view.TTPtvMActivity

@RequiresApi
class PttCallController : ViewPresenter<TTPtvMActivity>() {
    val callEvents = FeatureHelper2(DorreTixController::class.java)
    /**
     * These call services are resolved from AppComponentHolder on first use, not at construction.
     */
    val audioService by lazy { AppComponentHolder.getModule(CallSessionApi::class.java) }
    val callManager by lazy { AppComponentHolder.getModule(PhoneControl::class.java) }
    val sessionState by lazy { AppComponentHolder.getModule(CallManager2::class.java) }
    val serviceLocator by lazy { AppComponentHolder }
    val sessionListener = SessionStateListener()
    var miveNix = BehaviorSubject.createDefault(false)

    var pttEnabled = false
    var isCurrentUser = false
    var isNotCurrentUser = false
    var sessionName = ""
    var activityRestart = false
    var activity: TTPtvMActivity? = null
    val disposables = CompositeDisposable()

    init {
        AutoTagLogger.debug { "init" }
    }

    fun connectToSession(sessionName: String, isCurrentUser: Boolean) {
        AutoTagLogger.debug { "startCall isCurrentUser=$isCurrentUser viewNull=${activity == null} activityRestart=$activityRestart" }
        // With a bound activity, the arguments are stored, activityRestart is set and the activity
        // is finished, and the early return skips launching.
        activity?.run {
            this@PttCallController.sessionName = sessionName
            this@PttCallController.isCurrentUser = isCurrentUser
            this@PttCallController.isNotCurrentUser = !isCurrentUser
            this@PttCallController.activityRestart = true
            finish()
            return
        }

        callEvents.useFeature {
            it.launchVideo(sessionName, isCurrentUser)
        }
    }

    fun finish() {
        AutoTagLogger.debug { "finish" }
        // Unregistering first stops state callbacks from flipping pttEnabled while it is being
        // reset below.
        serviceLocator.unregisterObserver(sessionListener)
        callManager.reset()
        sessionState.close()
        activityRestart = false
        activity = null
        pttEnabled = false
        disposer.dispose()
    }

    inner class SessionStateListener : SessionListener {
        /**
         * Non-null states are cast to PttManagerImpl.MiveNixView. A null state, or any other
         * pairing of talking and mode, leaves PTT unchanged.
         */
        override fun onSessionStateChanged(state: CallState?) {
            when {
                // mode 1 while talking turns PTT on, mode 0 while silent turns it off
                state != null && (state as PttManagerImpl.MiveNixView).outer.talking && state.outer.mode == 1 -> if (!pttEnabled) togglePtt()
                state != null && !(state as PttManagerImpl.MiveNixView).outer.talking && state.outer.mode == 0 -> if (pttEnabled) togglePtt()
            }
        }
    }

    /**
     * Flips pttEnabled, then hands the controller to VideoPushStateLambda through the feature
     * helper. The listener's guards make each call a real change of state.
     */
    private fun togglePtt() {
        AutoTagLogger.debug { "togglePtt $pttEnabled -> ${!pttEnabled}" }
        pttEnabled = !pttEnabled
        callEvents.useFeature(VideoPushStateLambda(this))

    }

}
