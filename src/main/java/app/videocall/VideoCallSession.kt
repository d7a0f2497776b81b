/*
 * Drives a video call through VideoCallController and turns its callbacks into dialog and screen
 * updates. The inner CallListener receives engine callbacks: dialog states go to dialogController,
 * and stream events and screen actions go to callFlow. Outgoing calls, reject, cancel and
 * disconnect are fired into the engine's state machine. setCallState must report Synchronised
 * before callUser will start a call.
 */
package app.videocall

import android.widget.Toast
import androidx.annotation.RequiresApi
import app.analytics.AutoTagLogger
import app.call2.EventNames
import app.call5.CallEvent
import app.call5.CallSink
import app.call5.VideoCallController
import app.context.FeatureController
import app.context.NavScreen
import app.di.AppComponentHolder
import app.melvelia.MelveLiaController
import app.model2.UserEntry
import app.sensor.events.ForwardToFeatureLambda
import app.sensor.events.VideoCallViewModel
import app.sensor.events.VideoEnabledLogMessage
import app.util.BaseCallPresenter
import call.control.ChannelController
import com.norvivex.flex.features.video_call_norvivex.dialog.TTVideoCallDialog
import com.norvivex.flex.features.video_call_norvivex.dialog.VideoCallViewModel as VideoCallDialogModel
import com.norvivex.flex.features.video_call_norvivex.dialog.VideoCallState
import com.norvivex.flex.novatek.R
import connection.ConnectionInfo.ConnectionState

@RequiresApi
class VideoCallSession(
    subscribable: FeatureController<out NavScreen>,
    private val settings: ChannelController,
    private val dataStore: EventNames

) : BaseCallPresenter(), VideoCallComponent {



    /**
     * Starts as null and changes only through setCallState. callUser refuses to call unless it
     * equals Synchronised.
     */
    private var connectionState: ConnectionState? = null

    /**
     * Resolved once during construction, so AppComponentHolder.component must already be set or
     * the !! throws.
     */
    internal val callManager = AppComponentHolder.component!!.getComponent(MelveLiaController::class.java)

    inner class CallListener : CallSink {

        override fun notifyRinging(user: UserEntry) {
            // Incoming and answered calls both push a state first and then show the same dialog
            // class, with only the status differing.
            dialogController.state.onNext(VideoCallState(VideoCallState.Status.INCOMING, user.name))
            dialogController.eventBus.show(TTVideoCallDialog::class.java)
            callManager.showRinging()
        }

        override fun reset() {
            dialogController.eventBus.removeDialog(TTVideoCallDialog::class.java)
            callManager.showError()
        }

        override fun setVideoActive(user: UserEntry, enable: Boolean) {
            AutoTagLogger.debug(VideoEnabledLogMessage(enable))
            callFlow.stateEvents.onNext(Pair(user, enable))
        }

        override fun notifyStatus(user: UserEntry, status: Int) {
            // The action runs against the current screen, so that screen must be a VideoCallView.
            callFlow.feature.useFeature(ShowUserCallAction(this@VideoCallSession, user, status))
        }

        override fun notifyAnswered(user: UserEntry) {
            dialogController.state.onNext(VideoCallState(VideoCallState.Status.ACCEPTED, user.name))
            dialogController.eventBus.show(TTVideoCallDialog::class.java)
            callManager.showRinging()
        }

        override fun setAudioActive(user: UserEntry, enable: Boolean) {
            callFlow.modeEvents.onNext(Pair(user, enable))
        }

        override fun reportUserEvent(sessionName: String, mode: Int) {
            dialogController.eventBus.removeDialog(TTVideoCallDialog::class.java)
            callFlow.run {
                val view = callView
                // If a call view is open, the room name and mode are stored on callFlow, pending
                // is set, and the view is finished. Otherwise they go straight to the feature, and
                // because this inside run is callFlow, the lambda receives the view model.
                if (view != null) {
                    roomName = sessionName
                    pendingMode = mode
                    pending = true
                    view.finish()
                } else {
                    run {
                        feature.useFeature(ForwardToFeatureLambda(this, sessionName, mode))
                    }
                }
            }
        }
    }

    private val dialogController = VideoCallDialogModel(this)

    override val dialog: VideoCallDialogModel
        get() = dialogController

    override fun endCall() {
        Toast.makeText(AppComponentHolder.context, R.string.already_on_call, Toast.LENGTH_SHORT).show()
    }

    /** A GSM call took the line: the user is told the phone is already on a call ([endCall]). */
    override fun onCallEstablished() = endCall()

    private val callFlow = VideoCallViewModel(this, subscribable)

    override val sessionState: VideoCallViewModel
        get() = callFlow


    /**
     * Declared before callEngine because the engine takes the listener in its constructor, and
     * property initializers run in declaration order.
     */
    private val listener = CallListener()

    private val callEngine = VideoCallController(listener, settings, dataStore)

    override val callModel: CallEvent
        get() = callEngine

    /**
     * The user is passed with !!, so a null user throws when connected. A null onComplete becomes
     * an empty lambda. When not Synchronised, including the initial null state, only a toast
     * appears.
     */
    override fun callUser(user: UserEntry?, onComplete: (() -> Unit)?) {
        if (connectionState == ConnectionState.Synchronised) {
            callEngine.stateMachine.fire(CallEvent.IncomingCall(user!!, onComplete ?: {}))
        } else {
            Toast.makeText(AppComponentHolder.context, R.string.t_unable_start_call_lost_connection, Toast.LENGTH_SHORT).show()
        }

    }


    override fun setCallState(state: ConnectionState?) {
        connectionState = state
    }

    override fun rejectCall() {
        callEngine.stateMachine.fire(CallEvent.Accept(null))
    }

    override fun onResume() {
        callEngine.stateMachine.fire(CallEvent.Disconnect())
        callManager.showError()
    }

    override fun cancelCall() {
        callEngine.stateMachine.fire(CallEvent.EventStop(null))
    }


    override fun stop() {
        super.stop()
        callEngine.stop()
        callManager.showError()
    }

}
