/*
 * Unpacks a pair of user and in-call flag, and passes the feature's useFeature an EventLogMessage
 * built from them and the call view.
 */
package app.sensor.events

import app.model2.UserEntry

class CallStateForwarder(
    private val viewModel: VideoCallViewModel,
    private val callView: VideoCallView
) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        // An argument that is not a Pair throws ClassCastException here.
        it as kotlin.Pair<*, *>
        val user = it.first as UserEntry
        val inCall = it.second as Boolean
        viewModel.feature.useFeature(EventLogMessage(callView, user, inCall))
    }
}
