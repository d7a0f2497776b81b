/*
 * Reacts to a (user, mic on) update and ignores a null one. It records the flag in that user's
 * peer state as showCamera. For the peer currently on screen it selects that user's stream, mutes
 * the player when the mic is off, and toasts the user's name with a mic hint. Unlike the camera
 * path, this runs on every update, with no readiness or change check.
 */
package ellavel.presenter

import android.widget.Toast
import app.model2.UserEntry
import com.norvivex.flex.features.ptv_call.ui.view.TTPtvActivity
import com.norvivex.flex.novatek.R

class MicStateHandler(private val activity: TTPtvActivity) : (Pair<UserEntry, Boolean>?) -> Unit {

    override fun invoke(pair: Pair<UserEntry, Boolean>?) {
        if (pair != null) {
            val viewImpl = this.activity
            val user = pair.first
            val micOn = pair.second
            val peerState = viewImpl.peerStates[user]
            if (peerState != null) {
                peerState.showCamera = micOn
            }

            if (user == viewImpl.peer) {
                viewImpl.binding.videoPlayer.selectStream(user.level)
                viewImpl.binding.videoPlayer.setMuted(!micOn)
                val hint: String
                if (micOn) {
                    hint = viewImpl.resources.getString(R.string.video_hint_mic_on)
                } else {
                    hint = viewImpl.resources.getString(R.string.video_hint_mic_off)
                }

                Toast.makeText(viewImpl, user.name + " " + hint, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
