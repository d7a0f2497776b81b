/*
 * Binds VIDEO_CALL_MISSED to the video missed-call icons and the video missed-call title string.
 */
package app.ambient

import com.norvivex.flex.novatek.R

class VideoCallMissedType : CallHandlerRef(
    TYPE, R.drawable.ic_history_in_video_call_missed,
    R.drawable.ic_notif_history_in_video_call_missed,
    R.string.uaj_video_call_missed
) {
    companion object {
        const val TYPE = "VIDEO_CALL_MISSED"
    }
}
