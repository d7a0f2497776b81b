/*
 * Casts the given screen to the video-call API and calls its onResume.
 */
package app.sensor.events

import app.context.NavScreen

class EndCallLambda(
    private val viewModel: VideoCallViewModel
) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        val view = viewModel.requireApi(it as NavScreen)
        view.onResume()
    }
}
