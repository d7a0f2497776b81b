package app.util

import android.net.Uri

/**
 * The address of one user's media stream on the media proxy URI: the stream is chosen by the
 * user's session id (the RTP SSRC of his packets).
 */
fun Uri.withSsrc(ssrc: Int): Uri = buildUpon().appendQueryParameter("ssrc", ssrc.toString()).build()

/**
 * The same stream's audio alone, for players that show no video.
 */
fun Uri.withAudioPath(): Uri = buildUpon().appendPath("audio").build()
