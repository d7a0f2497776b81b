package app.audio2

import app.analytics.Logger2
import app.analytics.SilentCrashHandler
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import android.media.MediaRecorder
import android.media.RingtoneManager
import android.os.Build
import android.os.PowerManager
import android.os.Vibrator
import app.audio.AudioInput
import app.audio.AudioQueue
import app.audio.PlayHistoryCallback
import app.di.MessageChannel
import app.di.HeaderPacker
import app.di.MessageType
import app.di.NorvivexProtocol
import app.di.ServiceHost
import app.di.Session
import app.di.VarintBuffer
import app.domain.ObservableUseCase
import app.ptt4.PttManager
import com.norvivex.flex.novatek.R
import audio.mute.GsmAudioMuteUseCase
import com.google.protobuf.MessageLite
import com.norvivex.flex.SettingsStore
import com.norvivex.flex.dto.VolumeControl
import com.norvivex.flex.jni.OpusNative
import io.AudioCodec
import app.di.IntCallback
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

/**
 * The phone's audio for the service: event sounds (by event sound id, each a sound file loaded
 * into a [SoundPool] on the voice stream), the
 * audio mode, speaker, microphone and volume of the voice stream, audio focus and wake lock while
 * voice plays, the proximity sensor (earpiece when held to the ear) and the mute states (all event
 * sounds muted by the mute button, voice held back during a GSM call). History playback goes to
 * the connection's media session ([audioService]). Each start and stop of voice played or sent is
 * told to the service's audio-state listeners ([callObservers]). [ServiceHandle] is its face to the
 * rest of the app.
 */
@Suppress("NestedLambdaShadowedImplicitParameter")
class AudioController(
    val appContext: Context,
    val settings: SettingsStore,
    private val host: ServiceHost,
    private val callObservers: SoundStateCallback,
    private val gsmMuteUseCase: GsmAudioMuteUseCase,
) : KoinComponent, MessageChannel, SharedPreferences.OnSharedPreferenceChangeListener, SensorEventListener {

    companion object {
        const val TAG = "AudioController"

        /** Event sounds the pool mixes at once. */
        @JvmField
        var max_streams_at_once = 4

        /** Looped event sounds are replayed by hand instead of by the pool (devices that stop loops). */
        @JvmField
        var repeatEventSounds = false

        private const val CONNECTION_ALARM_PERIOD_SECONDS = 5L

        /** Event sound ids of the emergency countdown and the emergency alarm (each has its own sound slot). */
        const val SOUND_EMERGENCY_COUNTER = 5
        const val SOUND_EMERGENCY_TRANSMIT = 6

        /** Recorded voice: 48 kHz mono, one Opus frame of 60 ms per packet. */
        private const val VOICE_RATE = 48000
        private const val VOICE_FRAME = 2880
    }

    val audioManager: AudioManager = appContext.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val powerManager = appContext.getSystemService(Context.POWER_SERVICE) as PowerManager

    /** The pool the event sounds are loaded into and played from; null until [init]. */
    @Volatile
    var soundPool: SoundPool? = null
    /** State of each event sound by id: its pool sound, and the pool stream while it plays ([SoundRecord.playId]). */
    val activeSounds = ConcurrentHashMap<Int, SoundRecord>()
    /** The stream the pool plays on. */
    @Volatile
    var currentStream = -1
    /** Looped event sounds started and not yet stopped. */
    @Volatile
    var activeEventCount = 0
    /** When an event sound was last started ([RepeatSoundAction] replays after a second of silence). */
    @Volatile
    var lastSoundTime = 0L
    /** The event sound volume setting, as the pool's volume (0 to 1). */
    val eventSoundPercent: Float get() = settings.getEventSoundsPercent() / 100f
    /** Stream names for the log. */
    val streamNames = mapOf(AudioManager.STREAM_VOICE_CALL to "STREAM_VOICE_CALL", AudioManager.STREAM_SYSTEM to "STREAM_SYSTEM",
        AudioManager.STREAM_RING to "STREAM_RING", AudioManager.STREAM_MUSIC to "STREAM_MUSIC",
        AudioManager.STREAM_ALARM to "STREAM_ALARM", AudioManager.STREAM_NOTIFICATION to "STREAM_NOTIFICATION")
    /** The sound file of each event sound id the app plays. */
    private val eventSounds = mapOf(
        SOUND_EMERGENCY_COUNTER to R.raw.snd_emergency_counter, SOUND_EMERGENCY_TRANSMIT to R.raw.snd_emergency_alarm,
        7 to R.raw.snd_message_priority, 9 to R.raw.snd_sensor_check, 14 to R.raw.snd_call_ringing,
        15 to R.raw.snd_dispatcher_on, 16 to R.raw.snd_dispatcher_off, 17 to R.raw.snd_connection_alarm,
        18 to R.raw.snd_feedback_on, 19 to R.raw.snd_feedback_off)
    var recordingThread: Thread? = null
    /** The last recording thread stopped; the next one waits for it to end ([recordVoice]). */
    private var stoppedThread: Thread? = null
    var connectionAlarmSubscription: Disposable? = null
    /** Whether the running connection alarm's ticks still play it ([playConnectionAlarm]). */
    private var connectionAlarmOn = Ref.BooleanRef()
    private val connectionAlarmLock = Any()
    /** The connection's media session; history playback runs there. Null while disconnected. */
    var audioService: Session? = null

    private val disposables = CompositeDisposable()
    private val statusSubject = BehaviorSubject.createDefault(false)
    private val eventSubject = PublishSubject.create<Int>()
    /** [isRecording], now and on each change. */
    private val recordingSubject = BehaviorSubject.createDefault(false)
    /** Recorded voice frames with the recording flag; their peak levels are [observeAudioLevel]. */
    private val recordedFrames = PublishSubject.create<Pair<ShortArray, Boolean>>()
    private var wakeLock: PowerManager.WakeLock? = null
    /** The microphone the recording thread reads ([setRecordingFlag]). */
    private val audioInput by lazy { AudioInput(appContext, settings) }
    /** The sequence number of the next voice packet sent. */
    private var voiceSequence = 0L
    private var prefs: SharedPreferences? = null

    /** True while received voice plays (the audio output turns it on and off). */
    @Volatile
    var isRecording = false
        private set
    @Volatile
    var isRinging = false
        private set
    @Volatile
    private var locked = false
    @Volatile
    private var eventsMuted = false
    @Volatile
    private var gsmCallActive = false
    @Volatile
    private var ready = false
    private var loop = false
    private var streamType = AudioManager.STREAM_MUSIC
    private var vibrateOn = false
    private var handsFree = false
    private var autoAnswer = false
    private var highPriority = false
    private var paired = false
    private var nearEar = false
    @Volatile
    private var videoPlayback = false

    fun init() {
        prefs = settings.getPreferences(appContext).also {
            it.registerOnSharedPreferenceChangeListener(this)
            onSharedPreferenceChanged(it, "use_vibrate_on_call")
        }
        // Voice is held back while a GSM call is off hook (when the settings ask for it).
        disposables.add(gsmMuteUseCase.execute(ObservableUseCase.NoParams())
            .subscribe({ gsmCallActive = it }, ThrowableCrashReporter::invoke))
        volumeMinimumOnStartup()
        if (soundPool == null) DelayedVolumeTask(this, streamType).run() else Logger2.debug(TAG, InitSoundPoolSkipLog())
        if (repeatEventSounds) {
            Logger2.debug(TAG, RepeatWorkaroundDevicesLog())
            disposables.add(Observable.interval(1, 1, TimeUnit.SECONDS)
                .subscribe(RepeatSoundAction(this)::invoke, ThrowableCrashReporter3::invoke))
        }
        ready = true
        statusSubject.onNext(true)
    }

    fun release() {
        ready = false
        disposables.clear()
        connectionAlarmSubscription?.dispose()
        prefs?.unregisterOnSharedPreferenceChangeListener(this)
        stopAllSounds()
        activeSounds.clear()
        runSynchronized {
            soundPool?.let {
                Logger2.debug(TAG, ReleaseLogLambda())
                it.release()
            }
            soundPool = null
            currentStream = -1
        }
        setWakeLock(false)
        setAudioFocus(false)
        internalSetRecording(false)
        statusSubject.onNext(false)
    }

    /** A new (or no) connection: drops the call state and the sounds of the old one. */
    fun clean(session: Session?) {
        audioService = session
        playConnectionAlarm(false)
        stopAllSounds()
        isRinging = false
        setRecording(false)
        internalSetRecording(false)
    }

    override fun getTargets(): Set<MessageType> = emptySet()

    override fun sendMessage(type: MessageType, message: MessageLite) = Unit

    fun onEvent(queue: AudioQueue, callback: PlayHistoryCallback) {
        audioService?.sendMessage(queue, callback)
    }

    /** Stops a history playback in progress. */
    fun clearQueue() {
        audioService?.resume()
    }

    fun playEventSound(resId: Int, force: Boolean, repeat: Boolean) {
        Logger2.debug(TAG, PlayEventSoundLog(resId, force, repeat)())
        if (!force && (eventsMuted || locked)) {
            Logger2.debug(TAG, "playEventSound skipped resId=$resId muted=$eventsMuted locked=$locked")
            return
        }
        if (!force && gsmCallActive && settings.isGsmDisableEvents()) {
            Logger2.debug(TAG, PlayEventSoundSkipLog())
            return
        }
        val sound = activeSounds[resId]
        if (sound == null) {
            Logger2.debug(TAG, PlayEventSoundDefaultLog())
            return
        }
        stopStream(sound)
        sound.force = force
        sound.repeat = repeat
        sound.pause = false
        // Not loaded yet: the pool task leaves playId 0 and the load's completion plays it (LoadCompleteHandler).
        SoundPoolPlayTask(repeat, this, settings.isEventSoundsEnabled(), sound, force)()
        lastSoundTime = System.currentTimeMillis()
        if (force && vibrateOn) vibrate(250L)
        eventSubject.onNext(resId)
    }

    fun stopEventSound(resId: Int) {
        Logger2.debug(TAG, StopEventSoundEnterLog())
        val sound = activeSounds[resId]
        if (sound == null) {
            Logger2.debug(TAG, StopEventSoundSkippedLog())
            return
        }
        Logger2.debug(TAG, StopEventSoundPlayLog(Ref.IntRef().also { it.element = resId }, sound)())
        sound.pause = true
        stopStream(sound)
    }

    /** Stops the pool stream of [sound] if it plays (a looped one leaves [activeEventCount]). */
    private fun stopStream(sound: SoundRecord) {
        if (sound.playId > 0) soundPool?.stop(sound.playId)
        if (sound.playId != -1 && sound.repeat && activeEventCount > 0) activeEventCount--
        sound.playId = -1
    }

    private fun stopAllSounds() {
        for ((resId, sound) in activeSounds) if (sound.playId != -1) stopEventSound(resId)
    }

    /** The mute button: every event sound is silenced until [unmuteAll2]. */
    fun muteAll2() {
        Logger2.debug(TAG, MuteAllLog(this)())
        eventsMuted = true
        for ((resId, sound) in activeSounds) if (!sound.force && !isActiveEmergencySound(resId)) stopStream(sound)
    }

    fun unmuteAll2() {
        Logger2.debug(TAG, UnmuteAllLog(this)())
        eventsMuted = false
    }

    fun isMuted(): Boolean = eventsMuted

    /** Repeats the connection alarm every few seconds while [on]; off (the link back, or a new connection: [clean]) it stops. */
    fun playConnectionAlarm(on: Boolean) = synchronized(connectionAlarmLock) {
        // A tick under way finishes first; the next one sees the alarm off and plays nothing.
        connectionAlarmOn.element = false
        connectionAlarmSubscription?.dispose()
        connectionAlarmSubscription = null
        if (!on) {
            stopEventSound(17)
            return@synchronized
        }
        connectionAlarmOn = Ref.BooleanRef().also { it.element = true }
        // Sound 17 (the connection alarm) is played on each tick until the link is back.
        val tick = DisposeSoundSubscriptionAction(connectionAlarmOn, this, true, Ref.BooleanRef().also { it.element = true })
        connectionAlarmSubscription = Observable.interval(0, CONNECTION_ALARM_PERIOD_SECONDS, TimeUnit.SECONDS)
            .subscribe({ synchronized(connectionAlarmLock) { tick(it) } }, ThrowableCrashReporter2::invoke)
    }

    /** Plays event sound [resId]: [force] even while muted, [repeat] until stopped ([setDelay]). */
    fun applyProfile(resId: Int, force: Boolean, repeat: Boolean) = playEventSound(resId, force, repeat)

    /** Stops event sound [id]. */
    fun setDelay(id: Int) = stopEventSound(id)

    /** The emergency countdown sound is running (the mute button leaves it on). */
    @Volatile
    private var counterSoundActive = false
    /** The emergency alarm sound of a transmitted emergency is running (the mute button leaves it on). */
    @Volatile
    private var transmitSoundActive = false
    /** The emergency alarm is switched on: its sound plays even while event sounds are muted. */
    @Volatile
    private var alarmActive = false

    /** The countdown before an emergency is sent, looped until [stopSound]. */
    fun playCounterSound() = playEventSound(SOUND_EMERGENCY_COUNTER, true, true)

    fun setCounterSoundActive(active: Boolean) {
        counterSoundActive = active
    }

    /** The alarm while an emergency is transmitted, looped until [stopSound]; forced while the alarm is on. */
    fun playTransmitSound() = playEventSound(SOUND_EMERGENCY_TRANSMIT, alarmActive, true)

    fun setTransmitSoundActive(active: Boolean) {
        transmitSoundActive = active
    }

    /** Switches the emergency alarm; switched off, its sound stops at once. */
    fun setAlarmActive(active: Boolean) {
        alarmActive = active
        if (!active) stopEventSound(SOUND_EMERGENCY_TRANSMIT)
    }

    /** Stops both emergency sounds. */
    fun stopSound() {
        stopEventSound(SOUND_EMERGENCY_COUNTER)
        stopEventSound(SOUND_EMERGENCY_TRANSMIT)
    }

    private fun isActiveEmergencySound(resId: Int): Boolean =
        (resId == SOUND_EMERGENCY_COUNTER && counterSoundActive) || (resId == SOUND_EMERGENCY_TRANSMIT && transmitSoundActive)

    fun hasFeature(feature: Int): Boolean = when (feature) {
        0 -> audioManager.isVolumeFixed.not()
        1 -> appContext.packageManager.hasSystemFeature("android.hardware.telephony")
        else -> false
    }

    fun isInCall(): Boolean =
        audioManager.mode == AudioManager.MODE_IN_CALL || audioManager.mode == AudioManager.MODE_IN_COMMUNICATION

    fun getEventFlow(): Observable<Int> = eventSubject

    fun getStatusFlow(): Observable<Boolean> = statusSubject

    /** Whether voice is recorded ([isRecording]), now and on each change. */
    fun observeRecording(): Observable<Boolean> = recordingSubject

    /** The peak level of each recorded voice frame, in percent of full scale. */
    fun observeAudioLevel(): Observable<Int> = recordedFrames.map { PeakAmplitudeCalculator(it) }

    /** The userId of the user whose voice is heard now (the floor state's last speaker), null while nobody talks. */
    fun getInstanceAction(): Int? = host.getComponent(PttManager::class.java).currentState.getPending()?.userId

    /** A new message's alert (a normal lone worker message, a video stream's notification): the default notification sound. */
    fun startRecording() {
        Logger2.debug(TAG, PlayDefaultNotificationLog())
        RingtoneManager.getRingtone(appContext, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))?.play()
    }

    /** The streams in the order of the volume screen's rows (VolumeControl's slots). */
    private val volumeStreams = intArrayOf(AudioManager.STREAM_MUSIC, AudioManager.STREAM_VOICE_CALL,
        AudioManager.STREAM_RING, AudioManager.STREAM_ALARM, AudioManager.STREAM_SYSTEM)

    /** Raises each stream to at least its share (percent of its range) of the minimum startup profile, unless the screen's default box is checked. */
    private fun volumeMinimumOnStartup() {
        if (settings.isVolumeMinimumStartupDefault()) return
        val profile = settings.getVolumeMinimumStartup()
        Logger2.debug(TAG, VolumeMinimumStartupLog(profile)())
        volumeStreams.forEachIndexed { slot, stream ->
            val min = try {
                audioManager.getStreamMinVolume(stream)
            } catch (e: Exception) {
                Logger2.warn(TAG, VolumeMinFailureLog(stream, e)())
                0
            }
            val max = audioManager.getStreamMaxVolume(stream)
            val cur = audioManager.getStreamVolume(stream)
            val level = min + (max - min) * profile.intVolumes[slot] / 100
            Logger2.debug(TAG, VolumeMinimumStreamLog(stream, cur, min, max, level)())
            if (cur < level) setStreamVolumeSafe(stream, level, 0)
        }
    }

    /** Sets each stream to its share (percent of its maximum) of the fixed call profile, unless the screen's default box is checked. */
    private fun volumeFixedCall(isGsmCall: Boolean) {
        if (settings.isVolumeFixedCallDefault()) return
        val profile = settings.getVolumeFixedCall()
        Logger2.debug(TAG, VolumeFixedLog(profile, isGsmCall)())
        volumeStreams.forEachIndexed { slot, stream ->
            try {
                val max = audioManager.getStreamMaxVolume(stream)
                val level = max * profile.intVolumes[slot] / 100
                Logger2.debug(TAG, VolumeFixedCallLog(stream, audioManager.getStreamVolume(stream), 0, max, level)())
                audioManager.setStreamVolume(stream, level, 0)
            } catch (e: Exception) {
                Logger2.warn(TAG, VolumeFixedCallErrorLog(e)())
            }
        }
    }

    fun stopCall() {
        isRinging = false
        setMode(AudioManager.MODE_NORMAL)
        setSpeaker(handsFree)
    }

    fun hangUp() {
        stopCall()
        stopAllSounds()
    }

    fun setLoop(loop: Boolean) {
        this.loop = loop
        isRinging = loop
        if (!loop) stopAllSounds()
    }

    /** The audio mode; a call's mode (an individual call going active) sets the fixed call volumes. */
    fun setMode(mode: Int) {
        try {
            audioManager.mode = mode
        } catch (e: Exception) {
            Logger2.warn(TAG, "setMode $mode $e")
        }
        if (mode != AudioManager.MODE_NORMAL) volumeFixedCall(gsmCallActive)
    }

    fun getMode(): Int = audioManager.mode

    fun isReady(): Boolean = ready

    /** The SOS key: a long vibration whatever the vibrate setting. */
    fun pressSos() {
        vibrate(1000L)
    }

    fun setLocked(locked: Boolean) {
        this.locked = locked
    }

    fun setAudioFocus(acquire: Boolean) {
        @Suppress("DEPRECATION")
        if (acquire) {
            audioManager.requestAudioFocus(null, streamType, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
        } else {
            audioManager.abandonAudioFocus(null)
        }
    }

    fun setSpeaker(on: Boolean) {
        audioManager.isSpeakerphoneOn = on && !nearEar
    }

    fun isSpeakerOn(): Boolean = audioManager.isSpeakerphoneOn

    fun setNoiseCancel(on: Boolean) {
        audioManager.setParameters("noise_suppression=" + (if (on) "on" else "off") + ";")
    }

    /** Whether voice of this stream may play now: not while locked or during a GSM call. */
    fun checkCallState(stream: Int, talking: Boolean): Boolean = !locked && !gsmCallActive

    fun setVibrate(vibrate: Boolean) {
        vibrateOn = vibrate
    }

    fun flushLog() {
        Logger2.debug(TAG, "audioState mode=${audioManager.mode} speaker=${audioManager.isSpeakerphoneOn} " +
            "mic muted=${audioManager.isMicrophoneMute} recording=$isRecording locked=$locked")
    }

    fun resetAudio() {
        setMode(AudioManager.MODE_NORMAL)
        audioManager.isMicrophoneMute = false
        setSpeaker(handsFree)
    }

    fun setWakeLock(enable: Boolean) {
        val lock = wakeLock ?: powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "norvivex:audio").also {
            it.setReferenceCounted(false)
            wakeLock = it
        }
        if (enable) lock.acquire(10 * 60 * 1000L) else if (lock.isHeld) lock.release()
    }

    /** Voice plays (the audio output's tracks started) or stopped. */
    fun setRecording(on: Boolean) {
        Logger2.debug(TAG, RecordingStateLog(on, streamType)())
        if (isRecording == on) return
        isRecording = on
        recordingSubject.onNext(on)
        setAudioFocus(on)
        setWakeLock(on)
        notifyAudioState()
    }

    /** The audio state to the listeners: the voice stream and whether voice plays, the microphone's source and whether voice is sent. */
    private fun notifyAudioState() = callObservers.applyVolumeState(streamType, isRecording,
        MediaRecorder.AudioSource.VOICE_COMMUNICATION, recordingThread != null)

    /**
     * The floor's recording: flag 1 starts the recording thread (microphone -> Opus -> the link's
     * voice datagrams), 0 stops it.
     */
    fun setRecordingFlag(flag: Int) {
        Logger2.debug(TAG, RecordingFlagAliveLog(flag, this)())
        internalSetRecording(flag != 0)
    }

    @Synchronized
    private fun internalSetRecording(on: Boolean) {
        Logger2.debug(TAG, RecordNullLogLambda(this)())
        val thread = recordingThread
        if (on) {
            if (thread != null && thread.isAlive) {
                Logger2.debug(TAG, RecordAliveLogLambda(this)())
                return
            }
            val previous = stoppedThread
            recordingThread = Thread({ recordVoice(previous) }, "recording").also { it.start() }
            Logger2.debug(TAG, RecordStartLogLambda(this)())
            notifyAudioState()
        } else if (thread != null) {
            Logger2.debug(TAG, RecordInterruptLogLambda(this)())
            thread.interrupt()
            stoppedThread = thread
            recordingThread = null
            notifyAudioState()
        } else {
            Logger2.debug(TAG, RecordNothingLogLambda(this)())
        }
    }

    /**
     * The recording thread: reads frames from the microphone, encodes and sends each until interrupted.
     * It starts once the [previous] one has ended, whose closing flush stops the microphone.
     */
    private fun recordVoice(previous: Thread?) {
        try {
            previous?.join()
        } catch (e: InterruptedException) {
            return
        }
        val input = audioInput
        input.configure(MediaRecorder.AudioSource.VOICE_COMMUNICATION, VOICE_RATE, audioManager.isWiredHeadsetOn)
        input.release()
        val encoder = OpusNative.EncoderCreate(VOICE_RATE, false, false)
        val pcm = ShortArray(VOICE_FRAME)
        val opus = ByteArray(VOICE_FRAME)
        val codec = host.getComponent(AudioCodec::class.java)
        try {
            while (!Thread.currentThread().isInterrupted) {
                val read = input.readSamples(pcm, VOICE_FRAME)
                if (read < 0) break
                if (read < VOICE_FRAME) continue
                applyMicGain(pcm, settings.getMicVolumeLevel())
                recordedFrames.onNext(pcm.copyOf() to true)
                val length = OpusNative.Encode(encoder, pcm, VOICE_FRAME, opus, opus.size)
                if (length > 0) sendVoice(codec, opus, length)
            }
        } finally {
            OpusNative.EncoderDestroy(encoder)
            input.flush()
        }
    }

    /** The mic volume setting as a gain in 8.8 fixed point (doubled, or four times at 2.0), clipped to 16 bits. */
    private fun applyMicGain(pcm: ShortArray, gain: Float) {
        if (gain == 1.0f) return
        val scale = (gain * 256 * (if (gain == 2.0f) 4.0f else 2.0f)).toInt()
        for (i in pcm.indices) pcm[i] = ((pcm[i] * scale + 128) shr 8).coerceIn(Short.MIN_VALUE.toInt(), Short.MAX_VALUE.toInt()).toShort()
    }

    /**
     * One voice datagram `[header][varint session][varint sequence][varint length][frame]` on the
     * link's UDP voice (flag 2: the frame sealed with the E2EE shared key).
     */
    private fun sendVoice(codec: AudioCodec, frame: ByteArray, length: Int) {
        val link = audioService as? NorvivexProtocol ?: return
        val sealed = codec.isEncrypting()
        val payload = if (sealed) codec.encrypt(frame, length) else frame.copyOf(length)
        if (payload.isEmpty()) return
        val packet = ByteArray(payload.size + 16)
        val buffer = VarintBuffer(packet)
        buffer.writeByte(HeaderPacker.packHeader(4, if (sealed) 2 else 0, 0).toLong())
        buffer.writeVarint(link.sessionId.toLong())
        buffer.writeVarint(voiceSequence++)
        buffer.writeVarint(payload.size.toLong())
        buffer.writeAll(payload)
        link.connection.sendDatagram(packet, buffer.position)
    }

    /** Whether audio is listened to through a headset rather than the phone. */
    fun isMonitoring(): Boolean = audioManager.isWiredHeadsetOn || isBluetoothConnected()

    fun setHandsFree(on: Boolean) {
        handsFree = on
        setSpeaker(on)
    }

    fun isBusy(): Boolean = isRecording || isRinging

    /** The voice stream; the event sounds move to it (a new pool, loaded on a thread of its own). */
    fun setStreamType(streamType: Int) {
        this.streamType = streamType
        if (!ready || streamType == currentStream) return
        Thread(DelayedVolumeTask(this, streamType), "sounds").start()
    }

    /** Runs [task] under the controller's lock. */
    fun runSynchronized(task: () -> Unit) = synchronized(this) { task() }

    /** Moves the event sounds to [streamType]: a new pool there ([initSoundPool]), its sounds loaded after. */
    class StreamTask(private val owner: AudioController, private val streamType: Int) : () -> Unit {
        override fun invoke() {
            Logger2.debug(TAG, SoundLoadLogLambda(owner, streamType)())
            owner.currentStream = streamType
            InitSoundPoolTask(owner, max_streams_at_once)()
        }
    }

    /** A new pool of [poolSize] streams on [currentStream], in place of the old one. */
    fun initSoundPool(poolSize: Int) {
        soundPool?.let {
            Logger2.debug(TAG, ReleaseLogLambda())
            it.release()
        }
        activeSounds.clear()
        val attributes = AudioAttributes.Builder().setLegacyStreamType(currentStream).build()
        soundPool = SoundPool.Builder().setMaxStreams(poolSize).setAudioAttributes(attributes).build().also {
            it.setOnLoadCompleteListener(SoundLoadListener(this))
        }
    }

    /** Loads each event sound's file into the pool. */
    fun loadSoundResources() {
        Logger2.debug(TAG, LoadSoundsToPoolStartLog())
        for ((soundId, resId) in eventSounds) SoundLoadAction(this, soundId, resId)()
        Logger2.debug(TAG, LoadSoundsToPoolEndLog())
    }

    fun setMicMuted(muted: Boolean) {
        audioManager.isMicrophoneMute = muted
    }

    /** One volume step up or down on [stream]. */
    fun setVolume(up: Boolean, stream: Int) {
        audioManager.adjustStreamVolume(stream, if (up) AudioManager.ADJUST_RAISE else AudioManager.ADJUST_LOWER, 0)
        val volume = audioManager.getStreamVolume(stream)
        Logger2.debug(TAG, if (up) VolumeLevelUpLog(stream, volume)() else VolumeLevelDownLog(stream, volume)())
    }

    /** Sets the voice stream to [volume] (0 when [mute]); [pair] also sets the call stream. */
    fun setVolumeState(mute: Boolean, volume: Int, pair: Boolean) {
        setStreamVolumeSafe(streamType, if (mute) 0 else volume, 0)
        if (pair) setStreamVolumeSafe(AudioManager.STREAM_VOICE_CALL, if (mute) 0 else volume, 0)
    }

    fun setStreamVolumeSafe(stream: Int, volume: Int, flags: Int) {
        try {
            audioManager.setStreamVolume(stream, volume.coerceIn(0, audioManager.getStreamMaxVolume(stream)), flags)
        } catch (e: Exception) {
            Logger2.warn(TAG, StreamVolumeErrorLog(e, stream)())
        }
    }

    fun setPriority(high: Boolean) {
        highPriority = high
    }

    /** The video feature's audio: [setVideoFeatureOn] (its capture open, its player on the voice stream). */
    fun setPair(useCapture: Boolean, usePlayer: Boolean) = setVideoFeatureOn(useCapture, usePlayer)

    fun isPaired(): Boolean = paired

    fun getMaxVolume(): Int = audioManager.getStreamMaxVolume(streamType)

    fun getVolumeLevel(): Int = audioManager.getStreamVolume(streamType)

    @Suppress("DEPRECATION")
    fun isBluetoothConnected(): Boolean = audioManager.isBluetoothScoOn || audioManager.isBluetoothA2dpOn

    /**
     * Whether the video player holds the voice stream ([setVideoFeatureOn]): the link then hands
     * incoming voice to the player's local sockets instead of playing it.
     */
    fun isCharging(): Boolean = videoPlayback

    /** The video feature's use of the audio: its capture and whether its player takes the voice stream. */
    fun setVideoFeatureOn(useCapture: Boolean, usePlayer: Boolean) {
        Logger2.debug(TAG, VideoFeatureLog(useCapture, usePlayer)())
        paired = useCapture
        videoPlayback = usePlayer
    }

    fun setAutoAnswer(autoAnswer: Boolean) {
        this.autoAnswer = autoAnswer
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Forced sounds (an incoming call's ring) also vibrate when the user asks for it.
        if (key == "use_vibrate_on_call") vibrateOn = sharedPreferences?.getBoolean(key, false) ?: false
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) = Unit

    /** The proximity sensor: held to the ear, voice leaves the speaker for the earpiece. */
    override fun onSensorChanged(event: SensorEvent?) {
        if (event == null || event.sensor.type != Sensor.TYPE_PROXIMITY) return
        nearEar = event.values[0] < event.sensor.maximumRange
        if (isInCall() && !handsFree) audioManager.isSpeakerphoneOn = !nearEar
    }

    @Suppress("DEPRECATION")
    private fun vibrate(millis: Long) {
        (appContext.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.vibrate(millis)
    }

    /**
     * Log messages are function objects, so the string is built only when the logger invokes them,
     * not on every call.
     */
    class VolumeLevelUpLog(private val stream: Int, private val volume: Int) : () -> String {
        override fun invoke(): String {
            return "setVolumeLevelUp stream=$stream volume=$volume"
        }
    }

    class VolumeLevelDownLog(private val stream: Int, private val volume: Int) : () -> String {
        override fun invoke(): String {
            return "setVolumeLevelDown stream=$stream volume=$volume"
        }
    }

    object PlayAudioObjectLog : () -> String {
        override fun invoke(): String {
            return "playAudioObject"
        }
    }

    object PlayDefaultNotificationStopLog : () -> String {
        override fun invoke(): String {
            return "playDefaultNotification stop"
        }
    }

    object ResumeSoundsEnterLog : () -> String {
        override fun invoke(): String {
            return "=>resumeSounds"
        }
    }

    object ResumeSoundsMutedLog : () -> String {
        override fun invoke(): String {
            return "<=resumeSounds sound is muted still"
        }
    }

    object ResumeSoundsExitLog : () -> String {
        override fun invoke(): String {
            return "<=resumeSounds"
        }
    }

    object PauseSoundsEnterLog : () -> String {
        override fun invoke(): String {
            return "=>pauseSounds"
        }
    }

    object PauseSoundsExitLog : () -> String {
        override fun invoke(): String {
            return "<=pauseSounds"
        }
    }

    object StopEventSoundEnterLog : () -> String {
        override fun invoke(): String {
            return "=>stopEventSound"
        }
    }

    /**
     * Holds the IntRef itself, not its value, so the message shows resId as it is when the log
     * line is built, not when this object is created.
     */
    class StopEventSoundPlayLog(
        private val resId: Ref.IntRef,
        private val feature: SoundRecord,
    ) : () -> String {
        override fun invoke(): String {
            return "<=stopEventSound resId=${resId.element} playId=${feature.playId} force=${feature.force} repeat=${feature.repeat}"
        }
    }

    object StopEventSoundSkippedLog : () -> String {
        override fun invoke(): String {
            return "<=stopEventSound not played"
        }
    }

    class RecordingStateLog(private val on: Boolean, private val flags: Int) : () -> String {
        override fun invoke(): String {
            return "setRecording state=$on flags=$flags"
        }
    }

    class RecordingFlagAliveLog(private val flag: Int, private val controller: AudioController) : () -> String {
        override fun invoke(): String {
            // Prints null for alive when no recording thread exists, so logging never throws.
            return "setRecordingFlag flag=$flag alive=${controller.recordingThread?.isAlive}"
        }
    }

    class UnmuteAllLog(private val controller: AudioController) : () -> String {
        override fun invoke(): String {
            // The count is read from the controller when the message is built, not when this
            // object is created.
            return "unmuteAll ${controller.activeSounds.size}"
        }
    }

    object StopLog : () -> String {
        override fun invoke(): String {
            return "=>stop"
        }
    }

    object MotorolaEvolveMicWorkaroundLog : () -> String {
        override fun invoke(): String {
            return "init workaround isMotorolaEvolveMicWorkaround=true model=${Build.MODEL}"
        }
    }

    object HyteraModeWorkaroundLog : () -> String {
        override fun invoke(): String {
            return "init workaround isHyteraModeInCallWorkaround=true model=${Build.MODEL}"
        }
    }

    object KirisunEchoCancellerWorkaroundLog : () -> String {
        override fun invoke(): String {
            return "init workaround m50 kirisun echocanceller off model=${Build.MODEL}"
        }
    }

    object MaxStreamsWorkaroundLog : () -> String {
        override fun invoke(): String {
            return "init workaround MAX_STREAMS_AT_ONCE=$max_streams_at_once model=${Build.MODEL}"
        }
    }

    object RepeatWorkaroundDevicesLog : () -> String {
        override fun invoke(): String {
            return "init workaround REPEAT_WORKAROUND_DEVICES=true model=${Build.MODEL}"
        }
    }

    object SonimLoopRateWorkaroundLog : () -> String {
        override fun invoke(): String {
            return "init workaround Sonim XP7700 loop rate model=${Build.MODEL}"
        }
    }

    class StreamVolumeErrorLog(private val ex: Exception, private val streamType: Int) : () -> String {
        override fun invoke(): String {
            return "setStreamVolumeInternal ignore err: $ex streamType=$streamType"
        }
    }

    class IncrementalVolumeIgnoreLog(private val ex: Exception) : () -> String {
        override fun invoke(): String {
            return "setIncrementalVolumeLevel ignore $ex"
        }
    }

    class VideoFeatureLog(private val videoCapture: Boolean, private val videoPlayback: Boolean) : () -> String {
        override fun invoke(): String {
            return "setVideoFeatureOn useCapture=$videoCapture usePlayer=$videoPlayback"
        }
    }

    class VolumeMinimumStartupLog(private val profile: VolumeControl) : () -> String {
        override fun invoke(): String {
            return "volumeMinimumOnStartup volumes=$profile"
        }
    }

    class VolumeMinimumStreamLog(private val streamType: Int, private val cur: Int, private val min: Int, private val max: Int, private val newLevel: Int) : () -> String {
        override fun invoke(): String {
            return "volumeMinimumOnStartup streamType=$streamType volume cur=$cur [$min, $max] set=$newLevel"
        }
    }

    /**
     * Each reporter forwards a Throwable to SilentCrashHandler, so a stream error is reported
     * without crashing the app.
     */
    object ThrowableCrashReporter : (Throwable) -> Unit {
        override fun invoke(err: Throwable) {
            SilentCrashHandler(err)
        }
    }

    object ThrowableCrashReporter2 : (Throwable) -> Unit {
        override fun invoke(err: Throwable) {
            SilentCrashHandler(err)
        }
    }

    object ThrowableCrashReporter3 : (Throwable) -> Unit {
        override fun invoke(err: Throwable) {
            SilentCrashHandler(err)
        }
    }

    object ThrowableCrashReporter4 : (Throwable) -> Unit {
        override fun invoke(err: Throwable) {
            SilentCrashHandler(err)
        }
    }

    object ThrowableCrashReporter5 : (Throwable) -> Unit {
        override fun invoke(err: Throwable) {
            SilentCrashHandler(err)
        }
    }

    object ThrowableCrashReporter6 : (Throwable) -> Unit {
        override fun invoke(err: Throwable) {
            SilentCrashHandler(err)
        }
    }

    object ThrowableCrashReporter7 : (Throwable) -> Unit {
        override fun invoke(err: Throwable) {
            SilentCrashHandler(err)
        }
    }

    object ThrowableCrashReporter8 : (Throwable) -> Unit {
        override fun invoke(err: Throwable) {
            SilentCrashHandler(err)
        }
    }

    /**
     * Runs on each timer tick. The tick value is ignored; only the shared refs decide what
     * happens.
     */
    class DisposeSoundSubscriptionAction(
            val labelRef: Ref.BooleanRef,
            val audioController: AudioController,
            val hasLabel: Boolean,
            val hasConnectedActualSoundRef: Ref.BooleanRef
    ) : (Long) -> Unit {
        override fun invoke(it: Long) {
            // Profile 17 is reapplied only while labelRef is set. Because the flag is read through
            // the ref, a later change is seen on the next tick.
            labelRef.takeIf { it.element }?.also {
                audioController.applyProfile(17, true, hasLabel)
            }
            // The connection alarm subscription is disposed when there is no label, or once
            // hasConnectedActualSoundRef is false. It keeps ticking only while both are true.
            if (!hasLabel || !hasConnectedActualSoundRef.element) {
                audioController.connectionAlarmSubscription?.dispose()
            }
        }
    }

    /**
     * The counter is shared through a LongRef, so all ticks see and change one countdown.
     */
    class VibrateOnStopTick(val counterRef: Ref.LongRef, private val controller: AudioController) : (Long) -> Unit {
        override fun invoke(it: Long) {
            // Counts down 500 per tick only while positive. Starting at 1500, ticks give 1000 and
            // 500, which vibrate, then 0, which stops. A value at or below zero is never changed
            // here.
            if (counterRef.element > 0) counterRef.element -= 500
            // Vibrates 250 ms on any nonzero count. A negative count stays fixed, so it vibrates
            // on every tick.
            if (counterRef.element != 0L) {
                (controller.appContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(250L)
            }
        }
    }

    class VibrateOnStopTick2(val counterRef: Ref.LongRef, private val controller: AudioController) : (Long) -> Unit {
        override fun invoke(it: Long) {
            if (counterRef.element > 0) counterRef.element -= 500
            if (counterRef.element != 0L) {
                (controller.appContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator).vibrate(250L)
            }
        }
    }

    class AudioModeRestoreAction(private val manager: AudioManager) : (Long) -> Unit {
        override fun invoke(it: Long) {
            // The second also reads mode back after setting it, so the log shows the mode the
            // AudioManager actually reports.
            manager.also { it.mode = AudioManager.MODE_NORMAL }
                    .also { Logger2.debug(TAG, "=audioState restore AMode=${it.mode}") }
        }
    }

    /**
     * Resolves the IntCallback from the component's own Koin scope when it has one. Otherwise it
     * falls back to the root scope of the global Koin instance.
     */
    class KoinResolveAction(private val koinComponent: KoinComponent) : () -> IntCallback {
        override fun invoke(): IntCallback {
            return when (koinComponent) {
                is KoinScopeComponent -> koinComponent.scope.get()
                else -> koinComponent.getKoin().scopeRegistry.rootScope.get()
            }
        }
    }
}
