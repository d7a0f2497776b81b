/*
 * Plays an RTSP stream from the current user's network camera URL, keeping the player, track
 * selector and media source in a view model so they outlive the fragment's view. setupPlayer
 * builds a player only when the view model has none, then attaches it to the bound player view
 * only when no view is attached yet; releasePlayer clears both so the next setupPlayer rebuilds
 * everything. View creation, the refresh menu action, the debug toggle and pause/resume on older
 * platform versions all go through this release-then-setup pair. A player listener re-prepares the
 * same source when an error traces back to falling behind the live window, and refreshes the
 * optional debug track buttons on state changes.
 */
package app.stream

import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.PlaybackPreparer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.source.rtsp.RtspDefaultClient
import com.google.android.exoplayer2.source.rtsp.RtspMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.DebugTextViewHelper
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.ui.spherical.SphericalSurfaceView
import com.google.android.exoplayer2.util.ErrorMessageProvider
import com.google.android.exoplayer2.util.EventLogger
import com.norvivex.flex.app.main.view.BaseFragment
import com.norvivex.flex.novatek.R
import com.norvivex.network_camera.databinding.FragmentNetworkRtspCameraBinding
import app.analytics.AutoTagLogger
import app.analytics.Logger2
import app.model2.networkCameraUrl
import app.provider.UserManager
import app.ui.support.hide
import app.ui.support.show
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.component.inject

/**
 * A [PlayerView] based fragment for RTSP network camera streaming
 */
class PlayerFragment : BaseFragment() {
    /**
     * Injected user settings; only the current user's network camera URL is read from them.
     */
    private val settings: UserManager by inject()

    /**
     * Public so the log helpers in this package can read the player; holds player, track selector,
     * parameters and media source across view recreation.
     */
    val playerViewModel: StreamPlayerViewModel by viewModel()

    /**
     * Non-null only between onCreateView and onDestroyView; setupPlayer dereferences it with !!
     * when it attaches a view.
     */
    private var binding: FragmentNetworkRtspCameraBinding? = null
    /**
     * Non-null means the current player is already attached; releasePlayer and onDestroyView clear
     * it so the next setupPlayer attaches again.
     */
    private var playerView: PlayerView? = null

    /**
     * Changed only in setDebugHintVisible, which rebuilds the player whenever the value flips.
     */
    private var debugEnabled = false
    private var debugHintContainer: LinearLayout? = null
    private var debugHintView: TextView? = null
    private var trackButtons: LinearLayout? = null
    /**
     * Started while debug is on to fill debugHintView from the player, and stopped when debug is
     * off.
     */
    private var debugHelper: DebugTextViewHelper? = null

    private fun setupPlayer() {
        // return@run leaves only this block, so an existing player skips rebuilding but still
        // reaches the view attachment below.
        run {
            if (playerViewModel.player != null) return@run

            val context = requireContext()
            val settings = settings
            val url = settings.currentUser.networkCameraUrl
            AutoTagLogger.debug(InitPlayerMessage(url))
            // These are static load-control fields, so the values stay set for the whole process,
            // not only for this player; the log line after them records what was set. The buffers
            // are 15000 ms minimum, 2500 ms before playback starts and 5000 ms after a rebuffer.
            DefaultLoadControl.IS_NORVIVEX_PLAYER_MODE = false
            DefaultLoadControl.DEFAULT_MIN_BUFFER_MS = 15000
            DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS = 2500
            DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS = 5000
            DefaultLoadControl.DEFAULT_UDP_MAX_PACKET_SIZE = 4096
            DefaultLoadControl.DEFAULT_UDP_SOCKET_TIMEOUT_MILLIS = 20000
            Logger2.debug("DefaultLoadControl",
                "setPlayerRtspSettings" +
                        "  IS_NORVIVEX_PLAYER_MODE=${DefaultLoadControl.IS_NORVIVEX_PLAYER_MODE}" +
                        " DEFAULT_MIN_BUFFER_MS=${DefaultLoadControl.DEFAULT_MIN_BUFFER_MS}" +
                        " DEFAULT_BUFFER_FOR_PLAYBACK_MS=${DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_MS}" +
                        " DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS=${DefaultLoadControl.DEFAULT_BUFFER_FOR_PLAYBACK_AFTER_REBUFFER_MS}" +
                        " DEFAULT_UDP_MAX_PACKET_SIZE=${DefaultLoadControl.DEFAULT_UDP_MAX_PACKET_SIZE}" +
                        " DEFAULT_UDP_SOCKET_TIMEOUT_MILLIS=${DefaultLoadControl.DEFAULT_UDP_SOCKET_TIMEOUT_MILLIS}"
            )
            val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory()
            // The same parameters instance is kept on the view model and applied to the selector
            // below.
            playerViewModel.trackParameters = DefaultTrackSelector.ParametersBuilder().build()
            val renderersFactory = DefaultRenderersFactory(context)
            val trackSelector = DefaultTrackSelector(videoTrackSelectionFactory)
            trackSelector.setParameters(playerViewModel.trackParameters)
            playerViewModel.trackSelector = trackSelector

            playerViewModel.player = ExoPlayerFactory.newSimpleInstance(
                context,
                renderersFactory,
                trackSelector
            )
            // Logs analytics events, using the same track selector to describe tracks.
            playerViewModel.player?.addAnalyticsListener(EventLogger(playerViewModel.trackSelector))

            // Playback starts as soon as the source is prepared, with no user action needed.
            playerViewModel.player?.playWhenReady = true

            // The same client instance is passed to both the factory and the media source.
            val client =
                RtspDefaultClient.r().apply {
                    c()
                    a()
                }
            val factoryRtsp = RtspMediaSource.Factory(client)

            val uri = Uri.parse(url)
            playerViewModel.mediaSource = RtspMediaSource(
                uri, client, factoryRtsp.b

            )

            playerViewModel.player?.repeatMode = Player.REPEAT_MODE_ALL

            playerViewModel.player?.setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(C.CONTENT_TYPE_MUSIC)
                    .setUsage(C.USAGE_VOICE_COMMUNICATION)
                    .build()
            )

            // Both flags true reset position and state, so preparation starts fresh.
            playerViewModel.player?.prepare(playerViewModel.mediaSource, true, true)
        }

        // Runs whether or not a player was just built; skipped while a view is already attached.
        if (this.playerView == null) {
            val newPlayerView = binding!!.playerView
            // Passing the current flag means setDebugHintVisible only builds and shows or hides
            // the hint views here; its rebuild branch runs only when the value differs.
            val prevHint = debugEnabled
            setDebugHintVisible(prevHint, binding!!.llDebugHintContainer)
            if (debugEnabled) {
                val player = playerViewModel.player
                val debugHelper = DebugTextViewHelper(player, debugHintView)
                debugHintView?.show()
                debugHelper.start()
                this.debugHelper = debugHelper
            } else {
                debugHelper?.stop()
                debugHintView?.hide()
            }
            // The built-in controller is turned off and never auto-shown, so the view only renders
            // video; the preparer merely logs when the view asks to prepare.
            newPlayerView.run {
                this.controllerAutoShow = false
                this.useController = false
                this.setErrorMessageProvider(ErrorMessageFactory())
                this.setPlaybackPreparer(PlaybackPreparer {
                    AutoTagLogger.debug { "preparePlayback" }
                })
                newPlayerView.requestFocus()
            }
            val player = playerViewModel.player
            // Events and video output are wired only when a player exists.
            if (player != null) {
                val eventListener = PlayerEventListener()
                player.addListener(eventListener)
                newPlayerView.run {
                    this.player = player
                    // Moves the player's video output to this view; null as the old view means
                    // nothing is detached first.
                    PlayerView.switchTargetView(player, null, this)
                }
            }
            this.playerView = newPlayerView
        }
    }

    /**
     * Releases player resources and clears both references, so the next setupPlayer builds a new
     * player and re-attaches the view; the old media source and track selector stay in the view
     * model until the next build replaces them.
     */
    private fun releasePlayer() {
        AutoTagLogger.debug(ReleasePlayerMessage)
        playerViewModel.player?.release()
        playerViewModel.player = null
        playerView = null
    }

    /**
     * Finds or creates, by tag, a text view and a button row inside the container, then shows or
     * hides the container. When visible differs from debugEnabled it stores the new value and
     * rebuilds the player, so the debug helper is started or stopped.
     */
    private fun setDebugHintVisible(visible: Boolean, container: LinearLayout?) {
        AutoTagLogger.verbose { "${hashCode()} setDebugHint: visible=$visible" +
                ", container?.hashCode()=${container?.hashCode()}" }
        // Stored before the children are created because their apply blocks add themselves through
        // this field.
        debugHintContainer = container
        container?.run {
            val debugHintViewTag = "debug_hint_textview"

            var debugHintView = findViewWithTag<TextView>(debugHintViewTag)
            if (debugHintView == null) {
                debugHintView = TextView(this@PlayerFragment.context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    setPadding(8, 8, 8, 8)
                    textSize = 10.0f
                    setTextColor(Color.WHITE)
                    tag = debugHintViewTag
                    this@PlayerFragment.debugHintView = this
                    this@PlayerFragment.debugHintContainer?.addView(this)
                }
            }

            // The tag lookup keeps a reused container from getting a second button row.
            if (this@PlayerFragment.debugHintContainer?.findViewWithTag<LinearLayout>("debug_hint_buttons_layuot") == null) {
                trackButtons = LinearLayout(this@PlayerFragment.context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    tag = "debug_hint_buttons_layuot"
                    this@PlayerFragment.trackButtons = this
                    this@PlayerFragment.debugHintContainer?.addView(this)
                }
            }


            if (visible) {
                debugHintContainer?.show()
            } else {
                debugHintContainer?.hide()
            }
        }

        // Checked after the views exist, so the rebuilt player's attach step finds them in place.
        if (debugEnabled != visible) {
            debugEnabled = visible
            AutoTagLogger.debug(RefreshMessage)
            releasePlayer()
            setupPlayer()
        }
    }

    /**
     * Rebuilds one disabled button per renderer that has tracks of audio, video or text type,
     * tagged with the renderer index. For example renderers video with one group, audio with one
     * group and text with none give buttons Video tagged 0 and Audio tagged 1, in renderer order.
     * The row is hidden when debug is off or no button was added, and left as it is when there is
     * no player yet.
     */
    private fun updateTrackButtons() {
        if (!debugEnabled) {
            trackButtons?.hide()
            return
        }

        val player = playerViewModel.player ?: return

        // Cleared before the mapped info is checked, so missing info leaves an empty row in its
        // previous visibility.
        trackButtons?.removeAllViews()
        val trackSelector = playerViewModel.trackSelector

        val tracks = trackSelector?.currentMappedTrackInfo ?: return

        val trackTypes = listOf(
            C.TRACK_TYPE_AUDIO to "Audio",
            C.TRACK_TYPE_VIDEO to "Video",
            C.TRACK_TYPE_TEXT to "Text"
        )

        val rendererTypes = ArrayList<Pair<Int, String>>()

        var i = 0
        val len = tracks.rendererCount
        while (i < len) {
            val trackGroups = tracks.getTrackGroups(i)
            // Renderers with no track groups, or of a type not listed above, get no button.
            if (trackGroups.length > 0) {
                val rendererType = player.getRendererType(i)
                trackTypes.find { tp -> tp.first == rendererType }?.let { t ->
                    rendererTypes += Pair(i, t.second)
                }
            }
            ++i
        }

        rendererTypes.forEach { p ->
            trackButtons?.run {
                addView(Button(this@PlayerFragment.context).apply {
                    text = p.second
                    tag = p.first
                    isEnabled = false
                })
            }
        }

        if ((trackButtons?.childCount ?: 0) > 0) {
            trackButtons?.show()
        } else {
            trackButtons?.hide()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Needed for the options menu callbacks below to be called.
        setHasOptionsMenu(true)
        binding = FragmentNetworkRtspCameraBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.feature_network_camera, menu)
    }

    /**
     * Refresh is enabled again each time the menu is prepared.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.action_refresh)?.apply {
            isEnabled = true
        }
    }

    /**
     * Only the refresh item is consumed; other items return false and fall back to default
     * handling. Refresh releases before setting up, so both a new player and a new view attachment
     * are built.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        var consumed = false
        if (item.itemId == R.id.action_refresh) {
            consumed = true
            AutoTagLogger.debug(RefreshMessage)
            releasePlayer()
            setupPlayer()
        }
        return consumed
    }

    override fun onPause() {
        super.onPause()
        // On API 23 and lower the player is released on pause and rebuilt on resume; on newer
        // versions it keeps running across pause.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            (playerView?.videoSurfaceView as? SphericalSurfaceView)?.onPause()
            releasePlayer()
        }
    }

    override fun onResume() {
        super.onResume()
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            setupPlayer()
            (playerView?.videoSurfaceView as? SphericalSurfaceView)?.onResume()
        }
        // Focus is requested on every platform version.
        playerView?.requestFocus()
    }

    /**
     * Builds or re-attaches the player once the binding from onCreateView exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AutoTagLogger.debug{"onViewCreated url=${settings.currentUser.networkCameraUrl}"}
        setupPlayer()
    }

    /**
     * The player is not released here; it stays in the view model and setupPlayer re-attaches it
     * to the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        AutoTagLogger.debug { "onDestroyView" }
        binding = null
        playerView = null
    }

    /**
     * Logs the error, then returns true only for a source error whose cause chain holds a
     * BehindLiveWindowException at any depth. For example source error, then IOException, then
     * BehindLiveWindowException gives true; a renderer error gives false without walking the
     * chain.
     */
    private fun ExoPlaybackException.isPlayerBehindLiveWindow(): Boolean {
        AutoTagLogger.debug(PlayerErrorMessage(this))
        if (type != ExoPlaybackException.TYPE_SOURCE) return false
        var cause: Throwable? = sourceException
        while (cause != null) {
            if (cause is BehindLiveWindowException) return true
            cause = cause.cause
        }
        return false
    }

    /**
     * Maps a playback error to text for the player view; the Int in the pair is always 0. Any
     * Throwable is cast to ExoPlaybackException, so other types throw. Renderer errors caused by
     * decoder initialization get specific text, and every other case gets "Playback failed".
     */
    private inner class ErrorMessageFactory : ErrorMessageProvider<Throwable> {
        override fun getErrorMessage(e: Throwable): Pair<Int, String> {
            val ex: ExoPlaybackException = e as ExoPlaybackException
            var errorString = "Playback failed"
            if (ex.type == ExoPlaybackException.TYPE_RENDERER) {
                if (ex.type == ExoPlaybackException.TYPE_RENDERER) {
                    val cause: Exception = ex.rendererException
                    if (cause is MediaCodecRenderer.DecoderInitializationException) {
                        // Special case for decoder initialization failures.
                        val decoderInitializationException: MediaCodecRenderer.DecoderInitializationException =
                            cause
                        errorString =
                            when (decoderInitializationException.diagnosticInfo) {
                                null -> {
                                    if (decoderInitializationException.cause is MediaCodecUtil.DecoderQueryException) {
                                        "Unable to query device decoders"
                                    } else if (decoderInitializationException.secureDecoderRequired) {
                                        "This device does not provide a secure decoder for mime_type ${decoderInitializationException.mimeType}"
                                    } else {
                                        "This device does not provide a decoder for mime_type ${decoderInitializationException.mimeType}"
                                    }
                                }
                                else -> "Unable to instantiate decoder ${decoderInitializationException.diagnosticInfo}"
                            }
                    }
                }
            }
            return Pair.create(0, errorString)
        }
    }

    private inner class PlayerEventListener : Player.EventListener {

        override fun onTimelineChanged(timeline: Timeline?, reason: Int) {

        }

        override fun onTracksChanged(
            trackGroups: TrackGroupArray,
            trackSelections: TrackSelectionArray
        ) {
            AutoTagLogger.verbose { "${hashCode()} onTracksChanged" }
        }

        override fun onLoadingChanged(isLoading: Boolean) {
            // Do nothing.
        }

        /**
         * An ended stream is stopped; every state change also refreshes the debug track buttons.
         */
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            if (playbackState == Player.STATE_ENDED) {
                playerViewModel.player?.stop()
            }
            updateTrackButtons()
            AutoTagLogger.debug { "${hashCode()} onPlayerStateChanged: playWhenReady=$playWhenReady playbackState=$playbackState" }
        }

        override fun onRepeatModeChanged(repeatMode: Int) {
            // Do nothing.
        }

        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
            // Do nothing.
        }

        /**
         * A behind-live-window error re-prepares the existing media source with position and state
         * reset, or builds a fresh player if none exists; any other error only refreshes the track
         * buttons.
         */
        override fun onPlayerError(ex: ExoPlaybackException) {
            AutoTagLogger.warn { "${hashCode()} onPlayerError: ${ex.message}" }
            if (ex.isPlayerBehindLiveWindow()) {
                AutoTagLogger.debug(PreparePlaybackDump(this@PlayerFragment))
                if (playerViewModel.player != null) {
                    playerViewModel.player?.prepare(playerViewModel.mediaSource, true, true)
                    updateTrackButtons()
                } else {
                    setupPlayer()
                }
            } else {
                updateTrackButtons()
            }
        }

        override fun onPositionDiscontinuity(reason: Int) {
            AutoTagLogger.debug { "${hashCode()} onPositionDiscontinuity: reason=$reason" }
        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters?) {
            // Do nothing.
        }

        override fun onSeekProcessed() {
            // Do nothing.
        }
    }
}
