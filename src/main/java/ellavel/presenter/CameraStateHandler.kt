/*
 * Reacts to a (user, camera on) update and ignores a null one. It stores the flag as showFlash in
 * that user's peer state, if one exists. When the user is the peer on screen and the flag differs
 * from the activity's videoEnabled, it reloads the player on the user's stream and shows a short
 * toast with the user's name and a camera hint. The reload runs only once phone control is ready.
 */
package ellavel.presenter

import android.widget.Toast
import app.model2.UserEntry
import com.norvivex.flex.features.ptv_call.ui.view.TTPtvActivity
import com.norvivex.flex.novatek.R

class CameraStateHandler(private val activity: TTPtvActivity) : (Pair<UserEntry, Boolean>?) -> Unit {

    override fun invoke(pair: Pair<UserEntry, Boolean>?) {
        if (pair != null) {
            val viewImpl = this.activity
            val user = pair.first
            val cameraOn = pair.second
            val peerState = viewImpl.peerStates[user]
            if (peerState != null) {
                peerState.showFlash = cameraOn
            }

            if (user == viewImpl.peer) {
                // VideoStateHandler sets videoEnabled from showFlash when it selects a peer. Equal
                // values skip both the reload and the toast.
                if (viewImpl.videoEnabled != cameraOn) {
                    if (viewImpl.presenter2.phoneControl.isReady()) {
                        viewImpl.binding.videoPlayer.selectStream(user.level)
                        viewImpl.binding.videoPlayer.reload()
                    }

                    val hint: String
                    if (cameraOn) {
                        hint = viewImpl.resources.getString(R.string.video_hint_camera_on)
                    } else {
                        hint = viewImpl.resources.getString(R.string.video_hint_camera_off)
                    }

                    Toast.makeText(viewImpl, user.name + " " + hint, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}
