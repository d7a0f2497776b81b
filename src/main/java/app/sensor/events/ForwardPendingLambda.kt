/*
 * Starts the screen's video-call session with the room name and pending mode the model holds when
 * invoked.
 */
package app.sensor.events

import app.context.NavScreen

class ForwardPendingLambda(
    private val viewModel: VideoCallViewModel
) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        val view = viewModel.requireApi(it as NavScreen)
        view.startSession(
            viewModel.roomName,
            viewModel.pendingMode
        )
    }
}
