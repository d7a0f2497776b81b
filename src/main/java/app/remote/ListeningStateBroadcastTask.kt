package app.remote

import android.content.Context
import android.content.Intent
import app.analytics.Logger2
import app.ui.support.sendSecureBroadcast
import app.util.IntentUtils
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.service.api.NorvivexApiReceiver
import java.util.TimerTask

/**
 * Answer of the app API's "remote.listening" request, sent a second after it was handled: the
 * answers given to the remote audio, video and picture requests (null: none given) with their
 * users, and the stored "accept always" settings. The request's "msgid" is sent back.
 */
class ListeningStateBroadcastTask(
    private val owner: NorvivexApiReceiver,
    private val context: Context,
    private val audioAccept: Boolean?,
    private val audioChannelId: Int,
    private val videoAccept: Boolean?,
    private val videoChannelId: Int,
    private val pictureAccept: Boolean?,
    private val pictureChannelId: Int,
    private val intent: Intent
) : TimerTask() {

    override fun run() {
        val prefs = SettingsStore(context).getPreferences(context)
        val response = Intent("com.norvivex.api.remote.listening.res").apply {
            if (intent.hasExtra("msgid")) putExtra("msgid", intent.getIntExtra("msgid", 0))
            audioAccept?.let {
                putExtra("remoteAudioUser", audioChannelId)
                putExtra("remoteAudioAccept", it)
            }
            videoAccept?.let {
                putExtra("remoteVideoUser", videoChannelId)
                putExtra("remoteVideoAccept", it)
            }
            pictureAccept?.let {
                putExtra("remotePictureUser", pictureChannelId)
                putExtra("remotePictureAccept", it)
            }
            putExtra("remoteAudioAcceptAlways", prefs.getBoolean("remote_control_audio_accept_always", false))
            putExtra("remoteVideoAcceptAlways", prefs.getBoolean("remote_control_video2_accept_always", false))
            putExtra("remotePictureAcceptAlways", prefs.getBoolean("remote_control_video_accept_always", false))
        }
        Logger2.debug(owner.javaClass.simpleName, "sendBroadcast ${IntentUtils.intentToString(response)}")
        context.sendSecureBroadcast(response)
    }
}
