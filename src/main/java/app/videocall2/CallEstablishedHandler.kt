/*
 * Logs each established flag it receives and calls onCallEstablished on the view model's
 * interactor only when the flag is true.
 */
package app.videocall2

import app.analytics.Logger2
import com.norvivex.flex.features.video_call_norvivex.dialog.VideoCallViewModel

class CallEstablishedHandler(
    private val dialog: VideoCallViewModel
) : (Boolean) -> Unit {

    override fun invoke(established: Boolean) {
        Logger2.debug("b", "bindView isCallEstablished=$established")
        if (established) {
            dialog.interactor.onCallEstablished()
        }
    }
}
