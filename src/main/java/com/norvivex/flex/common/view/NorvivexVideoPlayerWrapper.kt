/*
 * Shows a live HLS stream through a player this view either builds itself or receives already
 * built. On the self-built path, setVisibility or preparePlayback calls initPlayer, which creates
 * the player, its track selector and an HLS source from the proxy URI plus the session id;
 * releasePlayer frees it. On the bound path, bindExternalPlayer attaches listeners and prepares
 * the supplied source, and unbindExternalPlayer detaches them without releasing anything. While
 * externalPlayer is non-null, the self-managed restart, detach and most visibility handling is
 * skipped. The flags videoEnabled, audioMuted and debugVisible outlive each player and are
 * reapplied to it, and a 250 ms poll tunes playback speed to the buffered lead.
 */
package com.norvivex.flex.common.view

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.UiThread
import app.analytics.AutoTagLogger
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.C.TRACK_TYPE_AUDIO
import com.google.android.exoplayer2.C.TRACK_TYPE_TEXT
import com.google.android.exoplayer2.C.TRACK_TYPE_VIDEO
import com.google.android.exoplayer2.DefaultRenderersFactory
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayerFactory
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.PlaybackPreparer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.mediacodec.MediaCodecRenderer
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.google.android.exoplayer2.source.BehindLiveWindowException
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionArray
import com.google.android.exoplayer2.ui.DebugTextViewHelper
import com.google.android.exoplayer2.ui.PlayerControlView
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.ui.spherical.SphericalSurfaceView
import com.google.android.exoplayer2.upstream.UdpDataSource
import com.google.android.exoplayer2.util.ErrorMessageProvider
import com.google.android.exoplayer2.util.EventLogger
import com.norvivex.flex.SettingsStore
import app.di.UdpTransport
import io.reactivex.disposables.Disposable
import app.hls.source.DefaultHlsLoaderFactory
import app.hls.source.HlsMediaSource
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import app.ui.support.hide
import app.ui.support.show
import ui2.GoneLogMessage
import ui2.PlaybackErrorMessage
import ui2.VisibleLogMessage
import app.util.withAudioPath
import app.util.withSsrc

/**
 * Acts as its own playback preparer and controller visibility listener, so the PlayerView base
 * calls back into preparePlayback and onVisibilityChange.
 */
class NorvivexVideoPlayerWrapper : PlayerView, PlayerControlView.VisibilityListener, PlaybackPreparer {
    /**
     * Built once in the constructor from the stored server and port, so settings changed later
     * only take effect in a new view.
     */
    private val proxyUri: String
    /**
     * Survives player rebuilds. When false, initPlayer builds an audio-only URI, and
     * updateVideoRenderers disables the video renderer in place.
     */
    private var videoEnabled = true
    private var playerListener: PlayerEventListener? = null
    private var eventLogger: EventLogger? = null
    private var mediaSource: MediaSource? = null
    private var player: SimpleExoPlayer? = null
    /**
     * A non-null value marks bound mode: restartPlayer, onDetachedFromWindow and setVisibility
     * then leave the player alone.
     */
    private var externalPlayer: SimpleExoPlayer? = null // player not created by this view
    private var debugVisible: Boolean = false
    private var debugHintView: TextView? = null
    private var debugButtonsLayout: LinearLayout? = null
    private var debugHintContainer: LinearLayout? = null
    /**
     * Holds default parameters built in the constructor and is applied to every track selector
     * that initPlayer creates.
     */
    private var trackSelectorParameters: DefaultTrackSelector.Parameters
    private var trackSelector: DefaultTrackSelector? = null
    private var debugTextHelper: DebugTextViewHelper? = null
    private var mediaConnectionProvider: (() -> UdpTransport)? = null
    /**
     * Holds UNSET_SESSION_ID (-1) until a session is given; initPlayer returns early while it is
     * unset.
     */
    var sessionId: Int = UNSET_SESSION_ID
        private set
    /**
     * Kept so that setMuteAudio can reapply the volume to every newly prepared player.
     */
    private var audioMuted: Boolean = false
    /**
     * The speed-adjustment poll. It is disposed before a new one starts, on release and on unbind,
     * so at most one poll drives the player.
     */
    private var playbackSubscription: Disposable? = null

    inner class PlaybackErrorMessageProvider : ErrorMessageProvider<Throwable> {

        /**
         * Every throwable ends up as "Playback failed" except renderer failures caused by decoder
         * initialization, which get a specific text; the integer in the pair is always 0.
         */
        override fun getErrorMessage(throwable: Throwable): Pair<Int, String> {
            val exoPlaybackException = throwable as ExoPlaybackException
            var errorString = "Playback failed"
            if (exoPlaybackException.type == ExoPlaybackException.TYPE_RENDERER) {
                val cause = exoPlaybackException.rendererException
                if (cause is MediaCodecRenderer.DecoderInitializationException) {
                    // Special case for decoder initialization failures.
                    errorString = if (cause.decoderName == null) {
                        // With no decoder name, no decoder was instantiated, so the text separates
                        // a failed decoder query from a missing secure or plain decoder for the
                        // mime type.
                        if (cause.cause is MediaCodecUtil.DecoderQueryException) {
                            "Unable to query device decoders"
                        } else if (cause.secureDecoderRequired) {
                            "This device does not provide a secure decoder for mime_type " + cause.mimeType
                        } else {
                            "This device does not provide a decoder for mime_type " + cause.mimeType
                        }
                    } else {
                        "Unable to instantiate decoder " + cause.decoderName
                    }
                }
            }
            return Pair.create(0, errorString)
        }
    }

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    /**
     * Every constructor ends here, which registers this view as controller listener and error
     * provider before any player exists.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        setControllerVisibilityListener(this)
        setErrorMessageProvider(PlaybackErrorMessageProvider())
        trackSelectorParameters = DefaultTrackSelector.ParametersBuilder().build()
        val store = SettingsStore(context)
        proxyUri = "norvivex://${store.getServer()}:${store.getPort()}"
    }

    /**
     * Binds a player owned elsewhere. Its source is prepared at once with playWhenReady set, so
     * playback starts without any visibility change.
     */
    @UiThread
    fun bindExternalPlayer(externalPlayer: SimpleExoPlayer, externalTrackSelector: DefaultTrackSelector, externalMediaSource: MediaSource, sessionId: Int, isVideoEnabled: Boolean) {
        AutoTagLogger.verbose { "${hashCode()} => bindExternalPlayer: sessionId=$sessionId isVideoEnabled=$isVideoEnabled" }

        // When this player is already bound, only the video toggle is tried first. If the video
        // renderer is flipped in place, the rebind is skipped entirely and the current session,
        // source and listeners stay.
        if (player === externalPlayer && updateVideoRenderers(isVideoEnabled)) {
            AutoTagLogger.verbose { "${hashCode()} <= bindExternalPlayer: sessionId=$sessionId isVideoEnabled=$isVideoEnabled video track changed" }
            return
        }
        // Only a self-built player is released here; a previously bound external player belongs to
        // its owner and is not released.
        if (this.externalPlayer == null) {
            releasePlayer()
        }
        this.sessionId = sessionId
        this.player = externalPlayer
        this.externalPlayer = externalPlayer
        this.trackSelector = externalTrackSelector
        this.mediaSource = externalMediaSource

        // The listener and logger are kept in fields so that unbindExternalPlayer can remove
        // exactly these instances.
        playerListener = PlayerEventListener()
        eventLogger = EventLogger(trackSelector)
        player?.let {
            it.addListener(playerListener)
            it.playWhenReady = true
            it.addAnalyticsListener(eventLogger)
            // Moves the player's video output from no view onto this one.
            PlayerView.switchTargetView(it, null, this)
        }
        setPlaybackPreparer(this)

        // The debug overlay follows debugVisible. The helper is started on the new player, or it
        // is stopped and its text view hidden.
        if (debugVisible) {
            val debugTextHelper = DebugTextViewHelper(player, debugHintView)
            debugHintView?.show()
            debugTextHelper.start()
            this.debugTextHelper = debugTextHelper
        } else {
            debugTextHelper?.stop()
            debugHintView?.hide()
        }
        // The controller stays hidden; playback is driven only through this class.
        setControllerAutoShow(false)
        useController = false
        player?.setRepeatMode(Player.REPEAT_MODE_ALL)
        // Resets the speed to default before the poll starts, so any speed left by an earlier
        // session is cleared.
        player?.setPlaybackParameters(PlaybackParameters(PlaybackSpeed.DEFAULT.speed))
        startSpeedAdjustment()
        player?.setAudioAttributes(AudioAttributes.Builder()
                .setContentType(C.CONTENT_TYPE_MUSIC)
                .setUsage(C.USAGE_VOICE_COMMUNICATION)
                .build())

        // Prepares the supplied source, then reapplies the stored mute flag and rebuilds the debug
        // buttons for the new player.
        player?.prepare(this.mediaSource)
        setMuteAudio(audioMuted)
        updateTrackButtons()
        AutoTagLogger.verbose { "${hashCode()} <= bindExternalPlayer: sessionId=$sessionId isVideoEnabled=$isVideoEnabled" }
    }

    /**
     * Detaches listeners and video output and stops the poll, but does not release the player.
     * Clearing externalPlayer hands lifecycle control back to this view, although nothing is
     * rebuilt until a prepare or a visibility change.
     */
    @UiThread
    fun unbindExternalPlayer() {
        sessionId = UNSET_SESSION_ID

        player?.let {
            it.removeListener(playerListener)
            it.removeAnalyticsListener(eventLogger)
            PlayerView.switchTargetView(it, this, null)
        }
        playbackSubscription?.dispose()

        player = null
        externalPlayer = null
        trackSelector = null
        mediaSource = null
        playerListener = null
        eventLogger = null

        AutoTagLogger.verbose { "${hashCode()} <= unbindExternalPlayer" }
    }

    /**
     * A new id triggers restartPlayer, which only rebuilds a self-built player; in bound mode the
     * id is just stored.
     */
    @UiThread
    fun updateSessionId(sessionId: Int) {

        AutoTagLogger.verbose { "updateSessionId: sessionId=$sessionId" }

        if (this.sessionId != sessionId) {
            this.sessionId = sessionId
            restartPlayer()
        }
    }

    /**
     * Disposes the poll first so it cannot act on a released player. trackSelector and mediaSource
     * stay set.
     */
    @UiThread
    @Synchronized
    fun releasePlayer() {
        playbackSubscription?.dispose()

        if (player != null) {
            player?.release()
            player = null
        }
        AutoTagLogger.debug { "${hashCode()} releasePlayer sessionId=$sessionId" }
    }

    /**
     * Does nothing unless the view is visible, a connection provider is set and a session id is
     * known. A player is built only when none exists; either way the stored mediaSource is then
     * prepared.
     */
    @UiThread
    @Synchronized
    private fun initPlayer() {
        AutoTagLogger.debug { "${hashCode()} initPlayer: visible=${visibility == View.VISIBLE}, sessionId=$sessionId" }

        if (visibility != View.VISIBLE) {
            return
        }
        // The local copy lets the lambda be null-checked once and then invoked.
        val mediaConnectionProvider = mediaConnectionProvider
        if (mediaConnectionProvider == null) {
            AutoTagLogger.warn { "initPlayer: mediaConnectionProvider == null!" }
            return
        }

        if (sessionId == UNSET_SESSION_ID) {
            return
        }

        if (player == null) {
            val videoTrackSelectionFactory = AdaptiveTrackSelection.Factory()
            val renderersFactory = DefaultRenderersFactory(context)
            // A new selector is created for each new player and gets the stored parameters.
            trackSelector = DefaultTrackSelector(videoTrackSelectionFactory)
            trackSelector?.setParameters(trackSelectorParameters)
            player = ExoPlayerFactory.newSimpleInstance(context, renderersFactory, trackSelector)
            player?.addListener(PlayerEventListener())
            player?.playWhenReady = true
            player?.addAnalyticsListener(EventLogger(trackSelector))
            setPlayer(player)
            setPlaybackPreparer(this)

            if (debugVisible) {
                val debugTextHelper = DebugTextViewHelper(player, debugHintView)
                debugHintView?.show()
                debugTextHelper.start()
                this.debugTextHelper = debugTextHelper
            } else {
                debugTextHelper?.stop()
                debugHintView?.hide()
            }
            setControllerAutoShow(false)
            this.useController = false

            // The connection provider is invoked on every player build, just before the HLS source
            // is created.
            UdpDataSource.q = mediaConnectionProvider()

            val factory = DefaultHlsLoaderFactory()
            factory.dataType = 1
            // The session id goes into the URI. When video is off, the audio path is applied, so
            // switching between audio-only and video later needs a rebuild.
            var uri = Uri.parse(proxyUri)
            uri = uri.withSsrc(sessionId)
            if (!videoEnabled) {
                uri = uri.withAudioPath()
            }
            mediaSource = HlsMediaSource(uri, factory, 3)
            player?.setRepeatMode(Player.REPEAT_MODE_ALL)
            player?.setPlaybackParameters(PlaybackParameters(PlaybackSpeed.DEFAULT.speed)) // reset speed
            startSpeedAdjustment()
            player?.setAudioAttributes(AudioAttributes.Builder()
                    .setContentType(C.CONTENT_TYPE_MUSIC)
                    .setUsage(C.USAGE_VOICE_COMMUNICATION)
                    .build())
        }
        // This runs for both a new and an existing player, so a call to preparePlayback
        // re-prepares the current source.
        player?.prepare(this.mediaSource)
        setMuteAudio(audioMuted)
        updateTrackButtons()
        AutoTagLogger.debug { "<= initPlayer resizeMode=$resizeMode" }
    }

    /**
     * The flag is stored even when no player exists yet. The volume is set to 0 when muted and 1
     * otherwise.
     */
    @UiThread
    fun setMuteAudio(enabled: Boolean) {
        AutoTagLogger.verbose { "${hashCode()} setMuteAudio: sessionId=$sessionId enabled=$enabled" }
        audioMuted = enabled
        player?.volume = if (enabled) 0f else 1f
    }


    /**
     * First tries to switch the video renderer in place. If that is not possible, the player is
     * rebuilt so the URI picks up the new videoEnabled value.
     */
    @UiThread
    fun setVideoEnabled(enabled: Boolean) {
        AutoTagLogger.verbose { "setVideoEnabled: sessionId=$sessionId oldValue=$videoEnabled, newValue=$enabled" }
        if (!updateVideoRenderers(enabled)) {
            restartPlayer()
        }
    }

    /**
     * Does nothing in bound mode; otherwise it tears down and rebuilds the self-built player.
     */
    @UiThread
    private fun restartPlayer() {
        if (externalPlayer == null) {
            AutoTagLogger.verbose { "${hashCode()} restartPlayer sessionId=$sessionId" }
            releasePlayer()
            initPlayer()
        }
    }

    /**
     *
     * @return true if no need to restart player, that's it's successfully changes or no reaction need
     */
    @UiThread
    private fun updateVideoRenderers(enabled: Boolean): Boolean {
        // Returns true when the value is unchanged or a video renderer was switched. It returns
        // false when there is no mapped track info yet or no renderer carries video; videoEnabled
        // is already updated by then, so the caller's rebuild sees the new value.
        AutoTagLogger.verbose { "${hashCode()} updateVideoRenderers: sessionId=$sessionId oldValue=${videoEnabled}, newValue=$enabled" }

        if (videoEnabled == enabled) {
            return true
        }

        // Set before the lookup so that the false path still records the request.
        videoEnabled = enabled

        val mappedTrackInfo = trackSelector?.currentMappedTrackInfo
        if (mappedTrackInfo != null) {
            for (i in 0 until mappedTrackInfo.rendererCount) {
                // Renderers with no track groups are skipped. For example, with video at index 0
                // and audio at index 1, disabling video marks only renderer 0 as disabled.
                if (mappedTrackInfo.getTrackGroups(i).length == 0) {
                    continue
                }
                val trackType = player?.getRendererType(i)
                if (trackType == TRACK_TYPE_VIDEO) {
                    // buildUpon keeps all other selector parameters and changes only this
                    // renderer's disabled flag.
                    val builder = trackSelector?.parameters?.buildUpon()
                    builder?.setRendererDisabled(i, !enabled)
                    trackSelector?.setParameters(builder?.build())
                    AutoTagLogger.verbose { "updateVideoRenderers TRACK_TYPE_VIDEO found => true" }
                    return true
                }
            }
            AutoTagLogger.verbose { "updateVideoRenderers => false" }
        }
        return false
    }

    /**
     * Called by the view and by onPlayerError. In bound mode it re-prepares the supplied source;
     * otherwise initPlayer re-prepares or builds the player.
     */
    override fun preparePlayback() {
        AutoTagLogger.verbose { "preparePlayback sessionId=$sessionId externalPlayer=${externalPlayer != null}" }
        if (externalPlayer != null) {
            player?.prepare(mediaSource)
            setMuteAudio(audioMuted)
            updateTrackButtons()
        } else {
            initPlayer()
        }
    }

    /**
     * Fires for the playback controls, not the view itself, and only logs.
     */
    @UiThread
    override fun onVisibilityChange(visibility: Int) {
        AutoTagLogger.verbose { "onVisibilityChange(player controls): sessionId=$sessionId visible=${visibility == View.VISIBLE}" }
    }

    /**
     * super runs first because initPlayer returns unless the view is already VISIBLE. Up to API 23
     * the player is built on show and released on hide; on newer versions it is built only when
     * none exists and is not released here.
     */
    override fun setVisibility(visibility: Int) {
        super.setVisibility(visibility)
        if (visibility == View.VISIBLE) {
            if (externalPlayer == null
                    && (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M || player == null)) {
                AutoTagLogger.verbose(VisibleLogMessage(this))

                initPlayer()
                val surfaceView = videoSurfaceView
                // A spherical surface needs explicit resume and pause calls that match player
                // creation and release.
                if (surfaceView is SphericalSurfaceView) {
                    surfaceView.onResume()
                }
            }
        } else {
            if (externalPlayer == null && Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
                AutoTagLogger.verbose(GoneLogMessage(this))
                val surfaceView = videoSurfaceView
                if (surfaceView is SphericalSurfaceView) {
                    surfaceView.onPause()
                }
                releasePlayer()
            }
        }
    }

    /**
     * Only a self-built player is released; a bound player stays with its owner.
     */
    override fun onDetachedFromWindow() {
        if (externalPlayer == null) {
            AutoTagLogger.verbose { "${hashCode()} onDetachedFromWindow sessionId=$sessionId" }
            releasePlayer()
        }
        super.onDetachedFromWindow()
    }

    /**
     * Adds a debug text view and a buttons row to the given container. Changing debugVisible
     * restarts a self-built player so that initPlayer attaches or stops the debug helper; in bound
     * mode the new value is applied only on the next bind.
     */
    @UiThread
    fun setDebugHint(debugHint: Boolean, debugHintContainer: LinearLayout?) {
        AutoTagLogger.verbose { "${hashCode()} setDebugHint: visible=$debugHint, container?.hashCode()=${debugHintContainer?.hashCode()}" }
        this.debugHintContainer = debugHintContainer
        if (debugHintContainer != null) {
            // Add text view to draw debug info upon.
            if (debugHintContainer.findViewWithTag<TextView>("debug_hint_textview") == null) {
                debugHintView = TextView(context)
                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                debugHintView?.setPadding(8, 8, 8, 8)
                debugHintView?.layoutParams = layoutParams
                debugHintView?.textSize = 10f
                debugHintView?.setTextColor(Color.WHITE)
                this.debugHintContainer?.addView(debugHintView)
            }

            // Add buttons layout.
            if (this.debugHintContainer?.findViewWithTag<LinearLayout>("debug_hint_buttons_layuot") == null) {
                val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                debugButtonsLayout = LinearLayout(context)
                debugButtonsLayout?.layoutParams = layoutParams
                this.debugHintContainer?.addView(debugButtonsLayout)
            }
        }
        if (debugVisible != debugHint) {
            debugVisible = debugHint
            restartPlayer()
        }
    }

    /**
     * Rebuilds one disabled button per renderer that has tracks of audio, video or text type,
     * tagged with the renderer index. For example, video, audio and text renderers give three
     * buttons; the row is hidden when it ends up empty.
     */
    @UiThread
    fun updateTrackButtons() {
        if (!debugVisible) {
            debugButtonsLayout?.hide()
            return
        }

        if (player == null) {
            return
        }

        debugButtonsLayout?.removeAllViews()

        if (player != null) {
            // Without mapped track info the method returns after the row has already been emptied,
            // and the row keeps its current visibility.
            val mappedTrackInfo = trackSelector?.currentMappedTrackInfo ?: return
            for (i in 0 until mappedTrackInfo.rendererCount) {
                if (mappedTrackInfo.getTrackGroups(i).length == 0) {
                    continue
                }
                val trackType = player!!.getRendererType(i)
                var buttonLabel: String
                var isSupportedTrackType = false
                when (trackType) {
                    TRACK_TYPE_AUDIO -> {
                        buttonLabel = "Audio"
                        isSupportedTrackType = true
                    }
                    TRACK_TYPE_VIDEO -> {
                        buttonLabel = "Video"
                        isSupportedTrackType = true
                    }
                    TRACK_TYPE_TEXT -> {
                        buttonLabel = "Text"
                        isSupportedTrackType = true
                    }
                    else -> buttonLabel = ""
                }
                if (isSupportedTrackType) {
                    val button = Button(context)
                    button.text = buttonLabel
                    button.tag = i
                    button.isEnabled = false
                    debugButtonsLayout?.addView(button)
                }
            }

            if (debugButtonsLayout != null && debugButtonsLayout!!.childCount > 0) {
                debugButtonsLayout?.show()
            } else {
                debugButtonsLayout?.hide()
            }
        }
    }

    // Polls the ready player and adapts its playback speed to the gap between two of its positions.
    private fun startSpeedAdjustment() {
        // Disposing the previous subscription keeps a single poll running across rebinds and
        // restarts.
        playbackSubscription?.dispose()

        // Ticks every 250 ms on the main thread and completes once player is null. Ticks are acted
        // on only while the player is ready.
        playbackSubscription = Observable.interval(250, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .takeUntil { player == null }
                .filter { player != null && player?.playbackState == Player.STATE_READY }
                .map {
                    // The buffered lead in milliseconds. For example, a buffered position of 5000
                    // and a current position of 4200 give 800, which is within the second band, so
                    // INCREASED is chosen.
                    val bufferedAheadMs = (player?.bufferedPosition ?: 0L) - (player?.currentPosition ?: 0L)
                    when {
                        bufferedAheadMs <= 500 -> PlaybackSpeed.DEFAULT.speed
                        bufferedAheadMs <= 1000 -> PlaybackSpeed.INCREASED.speed
                        bufferedAheadMs <= 2000 -> PlaybackSpeed.FAST.speed
                        else -> PlaybackSpeed.MAX_SPEED.speed
                    }
                }
                .filter { speed -> player?.playbackParameters?.speed != speed }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ speed ->
                    AutoTagLogger.debug(PlaybackSpeedMessage(this@NorvivexVideoPlayerWrapper, speed))
                    player?.playbackParameters = PlaybackParameters(speed)
                }, { error ->
                    AutoTagLogger.warn(SpeedAdjustmentErrorMessage(this, error))
                })
    }

    /**
     * Must be set before initPlayer can build a player; the provider itself is invoked later, at
     * each build.
     */
    fun setIMediaConnectionProvider(mediaConnectionProvider: () -> UdpTransport) {
        this.mediaConnectionProvider = mediaConnectionProvider
    }

    companion object {
        /**
         * Marks that no session id has been given; it is restored on unbind.
         */
        private const val UNSET_SESSION_ID = -1
    }

    /**
     * Keeps the debug buttons in step with track and state changes and recovers from falling
     * behind the live window.
     */
    private inner class PlayerEventListener : Player.EventListener {
        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters?) {
        }

        /**
         * New tracks change which renderers have tracks, so the buttons are rebuilt.
         */
        override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
            AutoTagLogger.verbose { "${hashCode()} onTracksChanged sessionId=$sessionId" }
            updateTrackButtons()

            updateVideoRenderers(videoEnabled)
        }

        override fun onSeekProcessed() {
        }

        /**
         * An ended stream is stopped explicitly; every state change refreshes the buttons.
         */
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            if (playbackState == Player.STATE_ENDED) {
                player?.stop()
            }

            updateTrackButtons()

            AutoTagLogger.debug { "${hashCode()} onPlayerStateChanged: sessionId=$sessionId playWhenReady=$playWhenReady playbackState=$playbackState" }
        }

        /**
         * Walks the source exception's cause chain. For example, a source error wrapping an IO
         * error that wraps BehindLiveWindowException leads to preparePlayback; any other error
         * only refreshes the buttons.
         */
        override fun onPlayerError(ex: ExoPlaybackException) {
            AutoTagLogger.warn { "${hashCode()} onPlayerError: sessionId=$sessionId ${ex.message}" }

            AutoTagLogger.debug(PlaybackErrorMessage(this@NorvivexVideoPlayerWrapper, ex))

            var restartNeeded = false

            val type = ex.type
            if (type == ExoPlaybackException.TYPE_SOURCE) {
                var cause: Throwable? = ex.sourceException
                while (cause != null) {
                    if (cause is BehindLiveWindowException) {
                        restartNeeded = true
                        break
                    }
                    cause = cause.cause
                }
            }

            if (restartNeeded) {
                preparePlayback()
            } else {
                updateTrackButtons()
            }
        }

        override fun onLoadingChanged(isLoading: Boolean) {
        }

        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        }

        /**
         * Only logged; it has no effect on playback speed or track state.
         */
        override fun onPositionDiscontinuity(reason: Int) {
            AutoTagLogger.debug { "${hashCode()} onPositionDiscontinuity: sessionId=$sessionId reason=$reason" }
        }

        override fun onRepeatModeChanged(repeatMode: Int) {
        }

        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        }
    }
}
