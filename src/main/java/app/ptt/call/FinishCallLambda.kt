/*
 * Given a state machine, logs it, finishes the call activity, then runs the controller's finish
 * teardown, which unregisters the session listener.
 */
package app.ptt.call

import app.analytics.AutoTagLogger
import app.state.timed.TimedStateMachine
import com.norvivex.flex.features.ptvm_call.ui.view.TTPtvMActivity

class FinishCallLambda(val outer: PttCallController, val activity: TTPtvMActivity) : Function1<TimedStateMachine, Unit> {
    override operator fun invoke(stateMachine: TimedStateMachine) {
        AutoTagLogger.debug { "bindView sipManager.subscribe $stateMachine" }
        activity.finish()
        outer.finish()
    }
}
