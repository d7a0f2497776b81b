/*
 * Tears down the video call when given a timed state machine. It logs the machine, finishes the
 * activity and unregisters the session listener, then re-inits the device service and closes the
 * call manager, resets the presenter's flags and disposes its disposer.
 */
package ellavel.presenter

import app.analytics.AutoTagLogger
import app.state.timed.TimedStateMachine
import com.norvivex.flex.features.ptv_call.ui.view.TTPtvActivity

internal class ActivityFinishAction(private val activity: TTPtvActivity, private val presenter: VideoCallPresenter) : (TimedStateMachine) -> Unit {
    override fun invoke(stateMachine: TimedStateMachine) {
        AutoTagLogger.debug(BindViewSubscribeLog(stateMachine))
        activity.finish()
        presenter.appComponentLazy.value.unregisterObserver(
            presenter.sessionListener
        )
        presenter.deviceServiceLazy.value
            .init()
        presenter.callManager.close()
        presenter.restarted = false
        // Clearing the activity reference stops the presenter from keeping the finished activity.
        presenter.activity = null
        presenter.sharingActive = false
        presenter.disposer.dispose()
        AutoTagLogger.debug(FinishLog)
    }
}
