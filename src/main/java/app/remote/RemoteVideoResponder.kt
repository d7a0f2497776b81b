/*
 * RxJava consumer that, given a RemoteVideoControlFeature, shows the incoming-call accept dialog
 * and answers the session as accept or reject, chosen by channel. Nothing happens when the feature
 * has no manager.
 */
package app.remote

import com.norvivex.flex.features.remote_video_control.RemoteVideoControlFeature
import com.norvivex.flex.features.remote_video_control.RemoteVideoIncomingAcceptDialog
import io.reactivex.functions.Consumer

class RemoteVideoResponder(
    val sessionId: Int,
    val channel: Boolean?,
    val background: Boolean
) : Consumer<Any?> {

    override fun accept(t: Any?) {
        val controller = (t as RemoteVideoControlFeature).manager
        if (controller != null) {
            // channel must be non-null by this point; a null throws before the dialog is shown.
            val accept: Boolean = channel!!
            controller.dialogManager.show(RemoteVideoIncomingAcceptDialog::class.java)
            controller.respond(
                sessionId,
                background,
                if (accept) RemoteVideoIncomingAcceptDialog.Answer.ACCEPT else RemoteVideoIncomingAcceptDialog.Answer.REJECT
            )
        }
    }
}
