/*
 * On a state-machine event, finishes the call view, then clears the model's pending flag and
 * callView reference.
 */
package app.sensor.events

import app.state.timed.TimedStateMachine

class FinishOnEventLambda(
    private val view: VideoCallView,
    private val viewModel: VideoCallViewModel
) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        it as TimedStateMachine?
        view.finish()
        viewModel.pending = false
        viewModel.callView = null
    }
}
