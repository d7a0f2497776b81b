/*
 * Sets up and tears down media button handling for one of two sources, PTT or HEADSET. register
 * runs setupMediaButtons in active mode, then registers a wired-headset plug listener. Active mode
 * builds a MediaSessionCompat, picks a receiver object for the source and attaches a MediaCallback
 * that forwards button events to that receiver. unregister runs the same method in inactive mode
 * with the source remembered from the last setup, which releases the session, and then removes the
 * plug listener. The receiver field is shared with MediaCallback, and in active mode it is
 * assigned before the callback is set.
 */
package app.mediabutton

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.SystemClock
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import androidx.media.session.MediaButtonReceiver
import app.analytics.debug
import app.diagnostics.DeviceFeatures
import app.ui.support.registerReceiverCompat
import com.norvivex.flex.novatek.R

/**
 * The three check lambdas go to the receivers built in setupMediaButtons: useRsmLogic to the RSM
 * receiver, the other two to PttMediaButtonReceiver. The two class parameters choose the component
 * that the session's media button PendingIntent targets on older API levels.
 */
class MediaButtonRegistrar(
    val features: DeviceFeatures,
    val pttMediaButtonCheck: () -> Boolean,
    val doubleClickEmergencyCheck: () -> Boolean,
    val useRsmLogic: () -> Boolean,
    val headsetReceiverClass: Class<out MediaButtonReceiver>,
    val pttReceiverClass: Class<out MediaButtonReceiver>
) {
    /**
     * Current session; set by an active setup and released and set back to null by the next
     * teardown.
     */
    var mediaSession: MediaSessionCompat? = null
    /**
     * Button handler for the current source, read by MediaCallback on every event; cleared on
     * teardown, after which the callback finds no handler.
     */
    var receiver: MediaButtonReceiver? = null
    /**
     * Wired-headset plug listener from the latest register call, kept so unregister can remove it
     * from the context.
     */
    var localReceiver: HeadsetPlugReceiver? = null
    /**
     * Raw resource of a silent clip that is played on O and later before audio focus is requested.
     */
    internal val silenceResId = R.raw.silence
    // Tracks which registration variant (PTT or headset) was last set up.
    // Used by unregister() so it doesn't need the callers to know the variant.
    private var currentSource: MessageCacheUpdater = MessageCacheUpdater.HEADSET

    /**
     * Maps a source to its receiver component class; only the PendingIntent built for API levels
     * up to O uses it.
     */
    fun receiverClassFor(source: MessageCacheUpdater) = when (source) {
        MessageCacheUpdater.HEADSET -> headsetReceiverClass
        MessageCacheUpdater.PTT -> pttReceiverClass
    }

    /**
     * Synchronized with unregister so a setup and a teardown on the same registrar never
     * interleave.
     */
    @Synchronized
    fun register(context: Context, packageName: String, source: MessageCacheUpdater) {
        debug { "=> registerMediaButtonReceiver $source" }
        setupMediaButtons(context, packageName, true, source)

        // Also listen for wired headset plug/unplug events.
        val headsetReceiver = HeadsetPlugReceiver(features)
        localReceiver = headsetReceiver
        val filter = IntentFilter()
        for (action in arrayOf(Intent.ACTION_HEADSET_PLUG)) {
            filter.addAction(action)
        }
        context.registerReceiverCompat(headsetReceiver, filter)
    }

    /**
     * Active mode builds and activates the session for the given source, and inactive mode undoes
     * it. Both record the source in currentSource first, so a later unregister tears down with the
     * same source.
     */
    private fun setupMediaButtons(context: Context, packageName: String, active: Boolean, source: MessageCacheUpdater) {
        debug { "setupMediaButtonsRegistration active=$active source=$source" }
        currentSource = source
        val apiLevel = Build.VERSION.SDK_INT
        val oreoPlus = apiLevel >= Build.VERSION_CODES.O

        // media session
        debug { "setupMediaSessionButtonReceiver active=$active" }
        if (active) {
            debug(LollipopPlusLog)
            // From S on, the session gets an explicit immutable PendingIntent for
            // ACTION_MEDIA_BUTTON broadcasts; earlier levels use the two-argument constructor.
            mediaSession = if (apiLevel >= Build.VERSION_CODES.S) {
                val mbrIntent = Intent(Intent.ACTION_MEDIA_BUTTON)
                val pi = PendingIntent.getBroadcast(
                    context, 0, mbrIntent,
                    PendingIntent.FLAG_IMMUTABLE.takeIf { apiLevel >= Build.VERSION_CODES.S } ?: 0
                )
                MediaSessionCompat(context, packageName, null, pi)
            } else {
                @Suppress("DEPRECATION")
                MediaSessionCompat(context, packageName)
            }
            // Clears the session's media button receiver; only the branch below sets a new one,
            // and only up to O.
            mediaSession!!.setMediaButtonReceiver(null)

            // On older APIs point the session's media button receiver at the receiver class for this source.
            if (apiLevel <= Build.VERSION_CODES.O) {
                debug(RestartLog)
                val mbrIntent = PendingIntent.getBroadcast(
                    context, 0, Intent(context, receiverClassFor(source)),
                    (PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE).takeIf { apiLevel >= Build.VERSION_CODES.S }
                        ?: PendingIntent.FLAG_UPDATE_CURRENT
                )
                mediaSession?.setMediaButtonReceiver(mbrIntent)
            }
            debug { "registerLocalMediaButtonReceiver source=$source" }
            // PTT gets an RSM receiver that also listens for the local long-press-up broadcast;
            // HEADSET gets a PttMediaButtonReceiver driven by the two check lambdas.
            when (source) {
                MessageCacheUpdater.PTT -> {
                    val rsmReceiver = RsmMediaButtonReceiver(features, useRsmLogic)
                    receiver = rsmReceiver
                    rsmReceiver.registerLocal(context)
                }
                MessageCacheUpdater.HEADSET -> {
                    receiver = PttMediaButtonReceiver(features, pttMediaButtonCheck, doubleClickEmergencyCheck)
                }
            }

            // Play a silent clip, request audio focus and activate the session.
            if (oreoPlus) {
                // MediaPlayer.create returns null on failure, hence the safe calls; the player
                // releases itself when the clip ends.
                val silencePlayer = MediaPlayer.create(context, silenceResId)
                silencePlayer?.setOnCompletionListener { it.release() }
                silencePlayer?.start()
                val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
                // Requests AUDIOFOCUS_GAIN with delayed gain allowed; focus changes go to an
                // AudioFocusBeeper that is also given this registrar.
                audioManager.requestAudioFocus(AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(AudioFocusBeeper(context, this))
                    .build())
                mediaSession?.isActive = true
            }

            mediaSession?.apply {
                // Flags and playback state for pre-O devices.
                if (!oreoPlus) {
                    debug(FlagsStateLog)
                    @Suppress("DEPRECATION")
                    setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS or
                            MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS)
                    // Reports STATE_PLAYING with unknown position and speed 0 at the current
                    // elapsed time, and lists pause, play, play-pause and play-from-media-id as
                    // the supported actions.
                    val stateBuilder: PlaybackStateCompat.Builder = PlaybackStateCompat.Builder()
                            .setActions(PlaybackStateCompat.ACTION_PAUSE or
                                    PlaybackStateCompat.ACTION_PLAY or
                                    PlaybackStateCompat.ACTION_PLAY_PAUSE or
                                    PlaybackStateCompat.ACTION_PLAY_FROM_MEDIA_ID)
                            .setState(PlaybackStateCompat.STATE_PLAYING, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0f, SystemClock.elapsedRealtime())
                    setPlaybackState(stateBuilder.build())
                }

                debug(SetCallbackLog)
                // MediaCallback reads this registrar's receiver field on each event, so it uses
                // whatever receiver is current rather than the one assigned above.
                setCallback(MediaCallback(source, this@MediaButtonRegistrar, context))
                isActive = true
            }

        } else {
            // Tear down RSM local receiver if needed
            (receiver as? RsmMediaButtonReceiver)?.unregisterLocal(context)

            // From O on, the callback is detached before the session is released.
            if (apiLevel >= Build.VERSION_CODES.O) {
                mediaSession?.setCallback(null)
            }

            // With the receiver nulled first, a callback still running sees no handler.
            receiver = null
            mediaSession?.release() // Releases resources and kills session
            mediaSession = null
        }
    }

    @Synchronized
    fun unregister(context: Context, packageName: String) {
        // use the source remembered from the last setup
        setupMediaButtons(context, packageName, false, currentSource)
        // Skipped when no register call stored a listener, and the field is nulled afterwards, so
        // a second unregister does not try to remove it again.
        localReceiver?.let{ context.unregisterReceiver(it) }
        localReceiver = null
        debug { "<= unregisterMediaButtonReceiver $currentSource" }
    }
}
