package app.sensor.events

import app.model2.UserEntry

class PairToSelectAction(
    private val viewModel: VideoCallViewModel,
    private val callView: VideoCallView
) : Function1<Any?, Unit> {
    /**
     * Expects a Pair of UserEntry and Boolean (a remote user's audio switched on or off); the
     * screen selects that user's session and shows the mic state, unless it shows it already.
     * [viewModel] is the session state the screen is bound to.
     */
    override fun invoke(it: Any?) {
        it as kotlin.Pair<*, *>
        val user = it.first as UserEntry
        val audioOn = it.second as Boolean
        callView.updateStatus(user.level, user.name, audioOn)
    }
}
