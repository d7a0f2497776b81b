/*
 * Video-stream entry data whose icon defaults to the inactive drawable and whose type defaults to
 * 0.
 */
package app.streams.event

import com.norvivex.flex.novatek.R

data class VideoStreamsEventData(
    val channelId: Int,
    val sessionId: Int,
    val title: String,
    val iconRes: Int = R.drawable.ic_action_video_streams_inactive,
    val type: Int = 0,
)
