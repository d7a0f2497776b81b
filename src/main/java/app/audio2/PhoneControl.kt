package app.audio2

import app.audio.AudioQueue
import app.audio.PlayHistoryCallback
import io.reactivex.Observable
import app.service.ServiceHandle

/**
 * Contract for the phone-audio service; modes and stream types are plain ints whose meaning is set
 * by implementations.
 */
public interface PhoneControl : ServiceHandle {

    /**
     * force is passed through to the implementation; the result tells whether the state was
     * accepted.
     */
    public fun checkCallState(state: Int, force: Boolean): Boolean

    public fun clearQueue()

    public fun flushLog()

    public fun getEventFlow(): Observable<*>

    public fun getMaxVolume(): Int

    public fun getMode(): Int

    public fun getStatusFlow(): Observable<Boolean>

    /** Whether voice is recorded ([isRecording]), now and on each change. */
    public fun observeRecording(): Observable<Boolean>

    /** The peak level of each recorded voice frame, in percent of full scale (0 to 100). */
    public fun observeAudioLevel(): Observable<Int>

    /** The userId of the user whose voice is heard now, null while nobody talks. */
    public fun getInstanceAction(): Int?

    public fun getVolumeLevel(): Int

    public fun hangUp()

    public fun hasFeature(feature: Int): Boolean

    public fun isBluetoothConnected(): Boolean

    public fun isBusy(): Boolean

    public fun isCharging(): Boolean

    public fun isInCall(): Boolean

    public fun isMonitoring(): Boolean

    public fun isMuted(): Boolean

    public fun isPaired(): Boolean

    public fun isRecording(): Boolean

    public fun isReady(): Boolean

    public fun isRinging(): Boolean

    public fun isSpeakerOn(): Boolean

    /**
     * Hands the queue and history callback to the implementation for the event.
     */
    public fun onEvent(queue: AudioQueue, callback: PlayHistoryCallback)

    public fun pressSos()

    public fun release()

    public fun resetAudio()

    public fun setAudioFocus(acquire: Boolean)

    public fun setAutoAnswer(enabled: Boolean)

    public fun setDelay(delayMs: Int)

    public fun setHandsFree(enabled: Boolean)

    public fun setLocked(locked: Boolean)

    public fun setLoop(loop: Boolean)

    public fun setMicMuted(muted: Boolean)

    public fun setMode(mode: Int)

    public fun setNoiseCancel(enabled: Boolean)

    /**
     * Two pairing flags, set together in one call.
     */
    public fun setPair(pairA: Boolean, pairB: Boolean)

    public fun setPriority(highPriority: Boolean)

    public fun setRecording(enabled: Boolean)

    /** The floor's voice recording: 1 records and sends the microphone's voice, 0 stops it. */
    public fun setRecordingFlag(flag: Int)

    public fun setSpeaker(enabled: Boolean)

    public fun setStreamType(streamType: Int)

    public fun playEventSound(resId: Int)

    public fun setVibrate(enabled: Boolean)

    /**
     * Sets the on/off volume state for the given mode.
     */
    public fun setVolume(enabled: Boolean, mode: Int)

    /**
     * Sets mute, mode and pairing in one call so they never apply partly.
     */
    public fun setVolumeState(mute: Boolean, mode: Int, pair: Boolean)

    public fun startMonitor()

    public fun startRecording()

    public fun stopCall()

    public fun stopRecording()

    public fun toggleMute()

    public fun setWakeLock(enabled: Boolean)

    public fun init()

    public fun applyProfile(resId: Int, force: Boolean, repeat: Boolean)

    /** Plays event sound [resId] (an event sound id; AudioController holds its file); [force] plays it even while sounds are muted. */
    public fun playEventSound(resId: Int, force: Boolean, repeat: Boolean)

    public fun stopEventSound(resId: Int)

    /** Forgets the paired audio accessory. */
    public fun unpair()

    /** The video call's tone: event sound [resId] ([playEventSound]), as BrideVelFeature plays 14 while dialing. */
    public fun requestAudio(resId: Int, force: Boolean, repeat: Boolean): Unit = playEventSound(resId, force, repeat)

    /** Stops the video call's tone [resId] ([stopEventSound]). */
    public fun releaseAudio(resId: Int): Unit = stopEventSound(resId)

    /** The speaker during a video call's ringing ([setSpeaker]): on while it rings in, off once active or ended. */
    public fun setRingingSpeaker(on: Boolean): Unit = setSpeaker(on)

    /** Undoes [init] when a feature that started the control is cleared ([release]). */
    public fun destroy(): Unit = release()

    /** The emergency countdown sound (looped until [stopSound]). */
    public fun playCounterSound()

    /** Marks the countdown sound as running. */
    public fun setCounterSoundActive(active: Boolean)

    /** The alarm sound while an emergency is transmitted (looped until [stopSound]). */
    public fun playTransmitSound()

    /** Marks the emergency alarm sound as running. */
    public fun setTransmitSoundActive(active: Boolean)

    /** Switches the emergency alarm on or off (off stops its sound). */
    public fun setAlarmActive(active: Boolean)

    /** Stops the emergency sounds. */
    public fun stopSound()

    public object Constants {
        // Shared zero-length buffer so callers can avoid allocating empty arrays.
        public val EMPTY_SHORTS: ShortArray = ShortArray(0)
    }
}
