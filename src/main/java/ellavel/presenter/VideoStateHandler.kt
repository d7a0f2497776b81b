/*
 * Applies a push-to-talk update for one user to the call screen and ignores a null one. It may
 * toast which of that peer's camera or mic is off, then makes the user the shown peer and reloads
 * their stream. Next it updates the talking-user label and the push-to-talk button. In every case
 * except the current peer being on, it also sets the player's video and visibility. It sets the
 * activity's peer and videoEnabled, which CameraStateHandler and MicStateHandler compare against
 * later.
 */
package ellavel.presenter

import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import app.analytics.AutoTagLogger
import app.model2.UserEntry
import com.norvivex.flex.features.ptv_call.ui.view.TTPtvActivity
import com.norvivex.flex.novatek.R

class VideoStateHandler(private val activity: TTPtvActivity) : (Pair<UserEntry, Boolean>?) -> Unit {

    override fun invoke(pair: Pair<UserEntry, Boolean>?) {
        if (pair != null) {
            val viewImpl = this.activity
            val user = pair.first
            val isOn = pair.second
            AutoTagLogger.debug(object : () -> String {
                override fun invoke(): String {
                    return StringBuilder("=onPttUpdate isOutgoing=")
                        .append(viewImpl.inOutCall)
                        .append(" user=")
                        .append(user.userId)
                        .append(" currentUser=")
                        .append(viewImpl.currentPeer.userId)
                        .append(" isOn=")
                        .append(isOn)
                        .toString()
                }
            })

            var peer: TTPtvActivity.PeerState? = viewImpl.peerStates[user]

            // Hint about a disabled camera or microphone of another peer
            if (peer != null) {
                // The toast needs a stored peer state, a user other than currentPeer, and
                // showFlash or showCamera false. Setting peer to null drops each failing case.
                if (user == viewImpl.currentPeer) {
                    peer = null
                }

                if (peer != null) {
                    if (peer.showFlash && peer.showCamera) {
                        peer = null
                    }

                    if (peer != null) {
                        // showFlash holds the camera flag and showCamera the mic flag. For
                        // example, showFlash true and showCamera false gives the name, two spaces
                        // and the mic-off hint.
                        val flash = if (peer.showFlash) "" else activity.resources.getString(R.string.video_hint_camera_off)
                        val camera = if (peer.showCamera) "" else activity.resources.getString(R.string.video_hint_mic_off)
                        Toast.makeText(viewImpl, user.name + " " + flash + " " + camera, Toast.LENGTH_SHORT).show()
                    }
                }
            }

            // Video counts as enabled when the user has no stored peer state.
            viewImpl.videoEnabled = viewImpl.peerStates[user]?.showFlash ?: true
            viewImpl.peer = user
            viewImpl.binding.videoPlayer.selectStream(user.level)
            var videoPlayer = viewImpl.binding.videoPlayer
            videoPlayer.reload()

            if (pair.second) {
                viewImpl.binding.talkingUser.setVisibility(View.VISIBLE)
                // The colour test compares userId, while the toast and button tests compare whole
                // UserEntry values.
                viewImpl.binding.talkingUser.setTextColor(ContextCompat.getColor(viewImpl, if (user.userId == viewImpl.currentPeer.userId) R.color.green_5 else R.color.white))
                val talkingUser = viewImpl.binding.talkingUser
                talkingUser.setText(user.name)
            } else {
                val talkingUser = viewImpl.binding.talkingUser
                talkingUser.setText("")

                // When off, the label is cleared. With orientation value 2 it stays visible in
                // green_3; otherwise it is removed from the layout.
                if (viewImpl.resources.configuration.orientation == 2) {
                    viewImpl.binding.talkingUser.setVisibility(View.VISIBLE)
                    viewImpl.binding.talkingUser.setTextColor(ContextCompat.getColor(viewImpl, R.color.green_3))
                } else {
                    viewImpl.binding.talkingUser.setVisibility(View.GONE)
                }
            }

            // The noconnect background shows only for another user who is on.
            viewImpl.binding.pttAcceptBackground.setImageResource(if (user == viewImpl.currentPeer || !isOn) R.drawable.ptv_accept_background_selector else R.drawable.ic_ptv_accept_background_noconnect)
            viewImpl.binding.pttImage.setActivated(isOn)
            // For the current peer while on, only the accept background is activated and the
            // player is left as it is. Every other case sets the player's video from videoEnabled
            // and hides the player when off while keeping its space.
            if (user == viewImpl.currentPeer && isOn) {
                viewImpl.binding.pttAcceptBackground.setActivated(true)
            } else {
                if (viewImpl.binding.pttAcceptBackground.isActivated) {
                    viewImpl.binding.pttAcceptBackground.setActivated(false)
                }

                videoPlayer = viewImpl.binding.videoPlayer
                videoPlayer.setVideoEnabled(viewImpl.videoEnabled)
                videoPlayer = viewImpl.binding.videoPlayer
                videoPlayer.setVisibility(if (isOn) View.VISIBLE else View.INVISIBLE)
            }
        }
    }
}
