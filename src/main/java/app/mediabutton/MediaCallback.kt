/*
 * Forwards media session button events to the receiver that MediaButtonRegistrar currently holds,
 * choosing the path by the source this callback was built for. For PTT it returns the RSM
 * receiver's result, or false when that receiver is absent or skips the event; for HEADSET it
 * always reports the event as handled.
 */
package app.mediabutton

import android.content.Context
import android.content.Intent
import android.support.v4.media.session.MediaSessionCompat
import app.analytics.debug
import app.util.IntentUtils

class MediaCallback(
    private val source: MessageCacheUpdater,
    private val handler: MediaButtonRegistrar,
    private val context: Context
) : MediaSessionCompat.Callback() {

    override fun onMediaButtonEvent(mediaButtonEvent: Intent): Boolean {
        debug {
            "registerMediaButtonReceiver callback " +
                    "source=$source " +
                    "intent=${IntentUtils.intentToString(mediaButtonEvent)} " +
                    "null=${handler.receiver == null}"
        }

        return when (source) {
            MessageCacheUpdater.PTT -> {
                (handler.receiver as? RsmMediaButtonReceiver)?.handleIntentForResult(mediaButtonEvent) ?: false
            }
            MessageCacheUpdater.HEADSET -> {
                (handler.receiver as? PttMediaButtonReceiver)?.onReceive(context, mediaButtonEvent)
                true
            }
        }
    }

}
