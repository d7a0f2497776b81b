/*
 * Builds, only when invoked, the log text naming a detached conference user and its session id.
 */
package com.norvivex.flex.features.ptvm_call.ui.view.conference_video_call_view

class UserDetachedLogLambda(private val user: ConferenceVideoCallView.ConferenceUserModel) : () -> Any {
    override fun invoke(): Any =
        "onUserDetached user=${user.user} session=${user.user.sessionId}"
}
