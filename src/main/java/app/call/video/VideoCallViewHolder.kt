/*
 * Owns one conference participant's tile, with its own ExoPlayer and two HLS sources that are all
 * built in init. The init block wires an adaptive track selector into a new SimpleExoPlayer and
 * builds a custom-scheme URL from the stored server and port. It then derives both sources from
 * that URL and the participant's session id. A NorvivexVideoPlayerWrapper is attached through
 * videoPlayer from outside, and destroyBinding detaches it and releases the player for good.
 */
package app.call.video

import android.content.Context
import android.net.Uri
import app.analytics.AutoTagLogger
import app.common.BindingHolder
import app.hls.source.DefaultHlsLoaderFactory
import app.hls.source.DefaultHlsPlaylistParserFactory
import app.hls.source.HlsMediaSource
import app.util.withAudioPath
import app.util.withSsrc
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.UdpDataSource
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.common.view.NorvivexVideoPlayerWrapper
import com.norvivex.flex.features.ptvm_call.ui.view.conference_video_call_view.ConferenceVideoCallView
import com.norvivex.flex.legacy.databinding.ItemEllaVelLayoutBinding
import connection.ConnectionApi

class VideoCallViewHolder(
    context: Context,
    val user: ConferenceVideoCallView.ConferenceUserModel,
    val connectionManager: ConnectionApi,
    val sizeProvider: (Int) -> Pair<Int, Int>,
    val onUserSelected: (ConferenceVideoCallView.ConferenceUserModel) -> Unit,
    val onUserRemoved: (ConferenceVideoCallView.ConferenceUserModel) -> Unit,
) : BindingHolder<ItemEllaVelLayoutBinding>() {

    /**
     * Nothing in this class assigns a non-null value; destroyBinding resets it to null.
     */
    var videoPlayer: NorvivexVideoPlayerWrapper? = null
    private val trackSelector: DefaultTrackSelector
    val exoPlayer: SimpleExoPlayer
    val primarySource: HlsMediaSource
    val fallbackSource: HlsMediaSource

    init {
        AutoTagLogger.debug { "${hashCode()} => init user=${user.user} sessionId=${user.user.sessionId}" }
        val trackSelectionFactory = AdaptiveTrackSelection.Factory()
        val renderersFactory = DefaultRenderersFactory(context)
        trackSelector = DefaultTrackSelector(trackSelectionFactory)
        trackSelector.setParameters(DefaultTrackSelector.ParametersBuilder().build())
        // The player is created once per holder and, being a val, cannot be replaced once
        // destroyBinding releases it.
        exoPlayer = ExoPlayerFactory.newSimpleInstance(context, renderersFactory, trackSelector)
        val settingsStore = SettingsStore(context)
        val url = "norvivex://${settingsStore.getServer()}:${settingsStore.getPort()}"
        val sessionId = user.user.sessionId
        // This is a class-level assignment, so every new holder overwrites it and all holders see
        // the session from the latest construction.
        UdpDataSource.q = connectionManager.getSession()
        val playlistParser = DefaultHlsPlaylistParserFactory.defaultType
        val mediaFactory = DefaultHlsLoaderFactory()
        mediaFactory.dataType = 1
        // The primary source is addressed by this participant's session id; the fallback differs
        // only by the appended audio path and its own loader factory.
        primarySource = HlsMediaSource(
            Uri.parse(url).withSsrc(sessionId),
            mediaFactory,
            3
        )
        // This is a second factory instance with the same setting, so the two sources never share
        // one loader factory.
        val fallbackFactory = DefaultHlsLoaderFactory()
        fallbackFactory.dataType = 1
        fallbackSource = HlsMediaSource(
            Uri.parse(url).withSsrc(sessionId).withAudioPath(),
            fallbackFactory,
            3
        )
    }

    /**
     * The wrapper is unbound and dropped before the player is released; the released exoPlayer
     * cannot be replaced, so the holder is finished after this call.
     */
    fun destroyBinding() {
        AutoTagLogger.debug { "${hashCode()} releaseVideoPlayer user=${user.user} sessionId=${user.user.sessionId} isPttOn=${user.isPttOn}" }
        videoPlayer?.unbindExternalPlayer()
        videoPlayer = null
        exoPlayer.release()
        AutoTagLogger.debug { "${hashCode()} <= destroyBinding user=${user.user} sessionId=${user.user.sessionId}" }
    }

    override fun getType() {}
}
