/*
 * Builds the log text for an error in detached-user handling, only when invoked.
 */
package com.norvivex.flex.features.ptvm_call.ui.view.conference_video_call_view

class UserDetachErrorLogLambda(private val error: Exception) : () -> Any {
    override fun invoke(): Any = "onUserDetached err: $error"
}
