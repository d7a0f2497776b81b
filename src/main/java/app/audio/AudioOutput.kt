/*
 * Plays decoded Opus voice channels through Android AudioTrack pools on a dedicated audio thread.
 * addPacket routes packets into one OpusAudioDecoder per channel and hands each decoder
 * channelListener, which queues a decoder in pendingChannels when it reports a ready frame. run
 * drives audioLoop, which takes the queued decoders, converts their float PCM to 16-bit samples
 * with an optional gain and writes them to the active pool. Playback starts once enough samples
 * are buffered and pauses after a standby period with no data. pendingChannels is also the monitor
 * for the wait/notify hand-off with producers, and stop, lock guards freeing and flushing the
 * pools.
 */
package app.audio

import android.content.Context
import android.content.SharedPreferences
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.util.SparseArray
import app.analytics.Logger2
import app.audio2.PhoneControl
import app.di.ServiceHost
import app.di.VarintBuffer
import app.ptt4.PttManager
import app.ptt4.PttManagerImpl
import io.reactivex.subjects.BehaviorSubject
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.jni.OpusNative
import java.util.LinkedList
import kotlin.math.ceil

class AudioOutput(context: Context, private val services: ServiceHost, private val settings: SettingsStore) : Runnable, SharedPreferences.OnSharedPreferenceChangeListener {
    companion object {
        /**
         * Emits the current outputMode string at construction and again after an output switch;
         * being a BehaviorSubject, late subscribers get the last value.
         */
        val updates = BehaviorSubject.create<String>()
        private const val SAMPLING_RATE = 48000
        private const val FRAME_SIZE = 2880
        private const val STANDBY_WAKEUP = 1000L
        private const val MAX_STANDBY_TIME = 1000L
        private const val STREAM_MUSIC = "STREAM_MUSIC"
    }
    /**
     * Decoders with frames waiting to be played; also the monitor that audioLoop waits on and that
     * onChannelReady and stop notify.
     */
    private val pendingChannels = ArrayList<OpusAudioDecoder>(1000)
    private val lock = Any()
    private lateinit var prefs: SharedPreferences
    val channels = SparseArray<OpusAudioDecoder>()
    val channelListener = object : OpusAudioDecoder.ChannelListener {
        override fun onChannelReady(decoder: OpusAudioDecoder) {
            synchronized(pendingChannels) {
                // The contains check keeps a decoder queued at most once, even if it reports ready
                // again before being played.
                if (!pendingChannels.contains(decoder)) {
                    monitor.onChannelQueued(decoder.streamType)
                    pendingChannels.add(decoder)
                    (pendingChannels as Object).notify()
                }
            }
        }
    }
    private var activePool: AudioTrackPool? = null
    private var defaultPool: AudioTrackPool? = null
    private var mediaPool: AudioTrackPool? = null
    private var phonePool: AudioTrackPool? = null
    private var currentUser = -1
    /**
     * Set at construction from the Bluetooth connection state; while true, frames are converted
     * but never written to a track.
     */
    private var disableGsmVoice = false
    private var gainFactor: Float
    internal var outputMode = ""
    internal var lastRoute = -1
    var playHistoryThread: PlayHistoryThread? = null
    private val minBufferSize: Int
    private val frameBufferSize: Int
    private val audioLoopTask = StreamRouteListener(this)
    private var running: Boolean
    private var switchPending: Boolean
    private val monitor = object : OutputMonitor() {}
    private val callState: PhoneControl
    private val sessionInfo: PttManagerImpl

    init {
        minBufferSize = AudioTrack.getMinBufferSize(SAMPLING_RATE, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT)
        // Rounds twice the minimum buffer size up to a whole number of frames, e.g. a minimum of
        // 3840 gives 7680 / 2880 = 2.67, ceil 3, so 8640.
        frameBufferSize = ceil(minBufferSize * 2 / FRAME_SIZE.toDouble()).toInt() * FRAME_SIZE
        Logger2.verbose("AudioOutput", "AudioTrack minBufferSize $minBufferSize")
        callState = services.getComponent(PhoneControl::class.java)
        sessionInfo = services.getComponent(PttManager::class.java) as PttManagerImpl
        outputMode = "user: $STREAM_MUSIC"
        updates.onNext(outputMode)
        Logger2.verbose("AudioOutput", " AudioOutput change to $outputMode")
        running = true
        switchPending = false
        prefs = settings.getPreferences(context)
        prefs.registerOnSharedPreferenceChangeListener(this)
        disableGsmVoice = callState.isBluetoothConnected()
        gainFactor = settings.getVolumeLevel()
    }

    fun addPacket(channel: Int, packet: VarintBuffer) {
        // Decoders are created lazily on the first packet for a channel id and kept until
        // audioLoop exits and clears channels.
        var decoder: OpusAudioDecoder? = channels[channel]
        if (decoder == null) {
            decoder = OpusAudioDecoder(channel)
            channels.put(channel, decoder)
        }
        decoder.addFrameToBuffer(packet, channelListener)
    }

    @Throws(InterruptedException::class)
    fun audioLoop() {

        Logger2.verbose("AudioOutput", "=>audioLoop")

        initTracks()
        // The route listener stays unregistered while the loop runs and is registered again only
        // when audioLoop returns for good.
        services.unregisterListener(audioLoopTask)

        // Restarts with fresh buffering state after an output switch
        while (true) {
            // Per-pass buffering state: samples counted before play() and whether the tracks are
            // already playing.
            var minBufCnt = 0
            var isAtTracksOn = false
            val sh = ShortArray(FRAME_SIZE)

            while (running) {
                val activeChannels = LinkedList<OpusAudioDecoder>()
                synchronized(pendingChannels) {
                    val iterator = pendingChannels.iterator()
                    while (iterator.hasNext()) {
                        val decoder = iterator.next()
                        // Decoders that have no frame, or that the call-state check rejects, are
                        // dequeued and only come back through onChannelReady; those that pass stay
                        // queued for the next pass.
                        if (decoder.hasFrame() && callState.checkCallState(decoder.streamType, sessionInfo.currentChannelTalking)) {
                            activeChannels.add(decoder)
                        } else {
                            iterator.remove()
                            monitor.onChannelDropped(decoder.streamType)
                        }
                    }
                }

                var countBytes = 0
                if (activeChannels.size > 0) {
                    currentUser = activeChannels[0].streamType
                    for (decoder in activeChannels) {
                        var i = 0
                        while (i < FRAME_SIZE) {
                            // Clamps to [-1, 1] before scaling, so 0.5 becomes 16383 and 1.7
                            // becomes 32767 instead of wrapping.
                            val sample = when {
                                decoder.pcmBuffer[i] < -1.0f -> -1.0f
                                decoder.pcmBuffer[i] > 1.0f -> 1.0f
                                else -> decoder.pcmBuffer[i]
                            }
                            sh[i] = (sample * Short.MAX_VALUE).toInt().toShort()
                            i++
                        }
                        if (!disableGsmVoice) {
                            if (gainFactor != 1.0f) {
                                // Gain in 8.8 fixed point, result clamped to the 16-bit range
                                val g = (gainFactor * 256 * (if (gainFactor == 2.0f) 4.0f else 2.0f)).toInt()
                                for (j in 0 until FRAME_SIZE) {
                                    // Adding 128 before the shift rounds to nearest: sample 1000
                                    // with g = 512 gives (512000 + 128) shr 8 = 2000.
                                    var v = (sh[j] * g + 128) shr 8
                                    if (v > Short.MAX_VALUE) v = Short.MAX_VALUE.toInt() else if (v < Short.MIN_VALUE) v = Short.MIN_VALUE.toInt()
                                    sh[j] = v.toShort()
                                }
                            }
                            countBytes += activePool!!.writeTrack(decoder.streamType, sh)
                        }
                    }

                    Logger2.verbose("AudioOutput", "countBytes write to at $countBytes isGSMDisableVoice=$disableGsmVoice gainFactor=$gainFactor")
                    // A negative total is taken as a failed write: the pools are rebuilt and
                    // recording is cleared, unless stop has already cleared running.
                    if (countBytes < 0) {
                        if (!running) {
                            break
                        }
                        initTracks()
                        callState.setRecording(false)
                    }
                    // Each pass adds one frame of samples and play() starts once the count reaches
                    // minBufferSize, e.g. a minimum of 3840 needs two passes (2880, then 5760).
                    if (!isAtTracksOn && activePool!!.mainTrackState != AudioTrack.STATE_UNINITIALIZED) {
                        minBufCnt += FRAME_SIZE
                        Logger2.verbose("AudioOutput", "buffered $minBufCnt")
                        if (minBufCnt >= minBufferSize) {
                            try {
                                activePool!!.play()
                            } catch (e: Exception) {
                                Logger2.verbose("AudioOutput", "error at.play() $e")
                            }
                            // Recording is switched on only outside a call.
                            if (!callState.isInCall()) {
                                callState.setRecording(true)
                            }
                            Logger2.verbose("AudioOutput", "Enough data buffered. Starting audio.")
                            isAtTracksOn = true
                            minBufCnt = 0
                        }
                    }
                } else {
                    val inCall = callState.isInCall()
                    var timeout = false
                    synchronized(pendingChannels) {
                        // Wait for new data; after the standby time the tracks are paused
                        val endTime = System.currentTimeMillis() + MAX_STANDBY_TIME
                        while (running && pendingChannels.isEmpty() && endTime > System.currentTimeMillis()) {
                            var waitTime = endTime - System.currentTimeMillis() + 1
                            // Guards against the clock jumping: a negative or very large remaining
                            // time is replaced by STANDBY_WAKEUP + 1.
                            if (waitTime > 2000L || waitTime < 0) {
                                waitTime = STANDBY_WAKEUP + 1
                            }
                            (pendingChannels as Object).wait(waitTime)
                        }
                        // Standby is entered only if the wait ran out with nothing queued and the
                        // tracks are initialized; otherwise the next pass simply polls again.
                        if (running && pendingChannels.isEmpty() && activePool!!.mainTrackState != AudioTrack.STATE_UNINITIALIZED) {
                            timeout = true
                            activePool!!.pauseTracks()
                            Logger2.verbose("AudioOutput", "Standby timeout reached. Audio paused.")
                            callState.setRecording(false)
                            for (i in 0 until channels.size()) {
                                val idx = channels.keyAt(i)
                                val decoder = channels.get(idx)
                                if (decoder != null) {
                                    decoder.resetJitterBuffer()
                                    // Only decoders that have decoded something get a fresh native
                                    // decoder, so the next burst starts from a clean decoder
                                    // state; the old handle is destroyed unless it is -1.
                                    if (decoder.decodedCount != 0) {
                                        decoder.decodedCount = 0
                                        if (decoder.decoderHandle != -1L) {
                                            OpusNative.DecoderDestroy(decoder.decoderHandle)
                                        }
                                        decoder.decoderHandle = OpusNative.DecoderCreate(SAMPLING_RATE)
                                    }
                                }
                            }
                            // After pausing, sleeps in one-second slices until data arrives or
                            // stop clears running.
                            while (running && pendingChannels.isEmpty()) {
                                (pendingChannels as Object).wait(STANDBY_WAKEUP)
                            }
                        }
                    }
                    // Outside a call, or after a standby pause, the next burst must buffer again
                    // before play() is called.
                    isAtTracksOn = inCall and !timeout
                    if (!isAtTracksOn && minBufCnt > 0) {
                        Logger2.error("VOICEAPP", "AudioOutput: Stopped playing while buffered data present.")
                    }
                }
            }

            // Reached when running is false; the tracks are flushed under lock so initTracks
            // cannot free them in the middle of the flush.
            if (activePool!!.mainTrackState != AudioTrack.STATE_UNINITIALIZED) {
                Logger2.verbose("AudioOutput", "audioLoop != AudioTrack.STATE_UNINITIALIZED ")
                synchronized(lock) { activePool!!.flushTracks() }
            } else {
                Logger2.verbose("AudioOutput", "audioLoop == AudioTrack.STATE_UNINITIALIZED ")
            }


            // A pending switch restarts the outer loop on defaultPool with fresh buffering state
            // instead of releasing everything.
            if (switchPending) {
                switchPending = false
                running = true
                activePool = defaultPool
                updates.onNext(outputMode)
                Logger2.verbose("AudioOutput", " AudioOutput change to $outputMode")
            } else {
                services.registerListener(audioLoopTask)
                // Final teardown: both pools are freed and all decoders dropped, so a later
                // audioLoop starts from initTracks and empty channels.
                synchronized(lock) {
                    if (mediaPool != null) mediaPool!!.freeTracks()
                    if (phonePool != null) phonePool!!.freeTracks()
                    channels.clear()
                }
                System.gc()
                Logger2.verbose("AudioOutput", "<=releaseTracks")
                Logger2.verbose("AudioOutput", "<=audioLoop")
                return
            }
        }
    }

    fun initTracks() {
        Logger2.verbose("AudioOutput", "=>initTracks")
        // An existing pool means the call-state component is released before the tracks are
        // rebuilt.
        if (mediaPool != null || phonePool != null) callState.release()
        synchronized(lock) {
            activePool = null
            defaultPool = activePool
            if (mediaPool != null) mediaPool!!.freeTracks()
            if (phonePool != null) phonePool!!.freeTracks()
            // Both pools are created with the frame-aligned buffer size; the media pool becomes
            // both the active and the default pool.
            mediaPool = AudioTrackPool(AudioManager.STREAM_MUSIC, frameBufferSize)
            phonePool = AudioTrackPool(AudioManager.STREAM_VOICE_CALL, frameBufferSize)
            activePool = mediaPool
            defaultPool = activePool
        }
        Logger2.verbose("AudioOutput", "<=initTracks atMedia state=${mediaPool!!.mainTrackState} atPhone state=${phonePool!!.mainTrackState}")
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences, key: String?) {
        // Only the volume_level key is handled; gainFactor is re-read from the settings rather
        // than from the changed preferences.
        if ("volume_level" == key) gainFactor = settings.getVolumeLevel()
    }

    override fun run() {
        // Urgent-audio priority applies to the calling thread, so run is meant to be the entry
        // point of a dedicated thread.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO)
        try {
            audioLoop()
        } catch (e: InterruptedException) {
            // Restores the interrupt flag; recording is then cleared whether the loop ended
            // normally or was interrupted.
            Thread.currentThread().interrupt()
            e.printStackTrace()
        }

        callState.setRecording(false)
    }

    fun stop() {
        Logger2.verbose("AudioOutput", "=>stop()")
        running = false
        prefs.unregisterOnSharedPreferenceChangeListener(this)
        // Wakes audioLoop if it is waiting on pendingChannels so it sees running == false without
        // waiting out the timeout.
        synchronized(pendingChannels) { (pendingChannels as Object).notify() }
        Logger2.verbose("AudioOutput", "<=stop()")
    }
}
