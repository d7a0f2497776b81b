/*
 * Starts the screen's video-call session with the room name and mode captured at construction.
 */
package app.sensor.events

import app.context.NavScreen

class ForwardToFeatureLambda(val viewModel: VideoCallViewModel, val roomName: String, val pendingMode: Int) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        val view = viewModel.requireApi(it as NavScreen)
        view.startSession(roomName, pendingMode)
    }
}
