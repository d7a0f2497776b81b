/*
 * Captures microphone audio through an AudioRecord built from the configured source and sample
 * rate, and can attach echo cancellation, noise suppression and gain control to its session. The
 * started flag is set by release and cleared by flush, and it drives checkState. checkState either
 * builds the recorder through initRecord or, when idle, starts a background thread that keeps
 * reading and discarding frames and schedules a 5-second timer that tears the recorder down.
 * needsRestart ties these together: configure and releaseRecord set it, and initRecord does
 * nothing unless it is set. The listener gets the session id on each successful build (onRetry)
 * and on each release (onFailure).
 */
package app.audio

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioDeviceInfo
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioRecord
import android.media.MediaRecorder
import android.media.audiofx.AcousticEchoCanceler
import android.media.audiofx.AutomaticGainControl
import android.media.audiofx.NoiseSuppressor
import android.os.Build
import android.os.SystemClock
import android.text.TextUtils
import app.analytics.AutoTagLogger
import app.analytics.Logger2
import app.di.IntCallback
import io.reactivex.disposables.Disposable
import io.reactivex.Observable
import com.norvivex.flex.SettingsStore
import java.util.concurrent.TimeUnit

/**
 * Audio input management with optional audio effects
 */
class AudioInput(
    private val context: Context,
    private val settings: SettingsStore
) : ChannelListFragment {
    /**
     * Receives onRetry with the audio session id after a recorder is built, and onFailure with it
     * after one is released.
     */
    var listener: IntCallback? = null
    private var audioManager: AudioManager? = null
    private var audioRecord: AudioRecord? = null
    private var echoCanceler: AcousticEchoCanceler? = null
    private var noiseSuppressor: NoiseSuppressor? = null
    private var gainControl: AutomaticGainControl? = null
    private var started = false
    private var pending = false
    private var locked = false
    private var wiredHeadsetOn = false
    private var audioSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION
    private var sampleRate = 48000
    private var channelMask = AudioFormat.CHANNEL_IN_MONO
    private var encoding = AudioFormat.ENCODING_PCM_16BIT
    private var bufferSizeBytes = 65536
    /**
     * True until a recorder has been started with the current settings; initRecord skips all work
     * while it is false.
     */
    private var needsRestart = true
    /**
     * Scratch array that the background reader fills and discards; initRecord sizes it to
     * frameSize.
     */
    private var buffer: ShortArray? = null
    private var frameSize = 0

    /**
     * Shares the instance lock with checkState and release2. Returns ERROR_INVALID_OPERATION when
     * there is no array or no recorder, and otherwise AudioRecord's count of shorts read or its
     * error code.
     */
    @Synchronized
    override fun readSamples(samples: ShortArray?, count: Int): Int {
        if (samples == null) {
            return AudioRecord.ERROR_INVALID_OPERATION
        }
        return audioRecord?.read(samples, 0, count) ?: AudioRecord.ERROR_INVALID_OPERATION
    }

    /**
     * Clearing started sends checkState into the idle branch, which schedules release of the
     * recorder.
     */
    override fun flush() {
        AutoTagLogger.verbose { "stopRecording" }
        started = false
        checkState(context)
    }

    override fun configure(audioSource: Int, sampleRate: Int, wiredHeadsetOn: Boolean) {
        // Only source and sample rate can trip this, because channel mask, encoding and buffer
        // size are compared with the same constants they are reset to. For example, a change from
        // 48000 to 16000 forces a rebuild, while repeating the current values leaves a running
        // recorder untouched.
        needsRestart =
            needsRestart || this.audioSource != audioSource
                    || this.sampleRate != sampleRate
                    || channelMask != AudioFormat.CHANNEL_IN_MONO
                    || encoding != AudioFormat.ENCODING_PCM_16BIT
                    || bufferSizeBytes != 65536
        this.audioSource = audioSource
        this.sampleRate = sampleRate
        channelMask = AudioFormat.CHANNEL_IN_MONO
        encoding = AudioFormat.ENCODING_PCM_16BIT
        bufferSizeBytes = 65536
        // Only initRecord reads this; a change here alone does not request a rebuild.
        this.wiredHeadsetOn = wiredHeadsetOn
    }

    /**
     * Setting started makes checkState build and start the recorder when needsRestart asks for it.
     */
    override fun release() {
        AutoTagLogger.verbose { "startRecording" }
        started = true
        checkState(context)
    }

    @SuppressLint("MissingPermission")
    fun initRecord(context: Context) {
        // The recorder already matches the settings, so repeat calls from checkState cost nothing.
        if (!needsRestart) return
        if (audioRecord != null) releaseRecord()

        // 60 ms of samples, e.g. 48000 * 0.06 = 2880 shorts at the default rate.
        frameSize = (sampleRate * 0.06).toInt()
        buffer = ShortArray(frameSize)

        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
        try {
            Logger2.info(TAG, "=>arInit")
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val builder = AudioRecord.Builder()
                    .setAudioSource(audioSource)
                    .setAudioFormat(AudioFormat.Builder()
                        .setSampleRate(sampleRate)
                        .setChannelMask(channelMask)
                        .setEncoding(encoding)
                        .build())
                    .setBufferSizeInBytes(bufferSizeBytes)
                // Privacy-sensitive capture can only be requested from Android R on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    builder.setPrivacySensitive(true)
                }
                audioRecord = builder.build()
            } else {
                @Suppress("DEPRECATION")
                audioRecord = AudioRecord(
                    audioSource, sampleRate, channelMask, encoding,
                    bufferSizeBytes
                )
            }
            // On a failed build the method returns without releasing anything, so needsRestart
            // stays true and the next checkState tries again.
            if (audioRecord == null || audioRecord?.state != AudioRecord.STATE_INITIALIZED) {
                Logger2.info(TAG, "<=arInit error " + audioRecord?.state)
                return
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Clears any earlier preferred input so that routing starts from the system
                // default.
                audioRecord?.setPreferredDevice(null)
            }
            val audioSessionId: Int = audioRecord!!.audioSessionId
            // Fired only after the recorder is initialized, before any effect is attached.
            listener?.onRetry(audioSessionId)

            // With a wired headset all effects are skipped; otherwise each effect below needs
            // Android above M, platform availability and its own setting.
            if (!wiredHeadsetOn) {
                fun isAvailable(): Boolean {
                    return Build.VERSION.SDK_INT > Build.VERSION_CODES.M && AcousticEchoCanceler.isAvailable()
                }

                fun isEnabled(): Boolean {
                    return settings.isEchoCancelerEnabled()
                }

                if (isAvailable() && isEnabled()) {
                    echoCanceler = AcousticEchoCanceler.create(audioSessionId)
                    echoCanceler?.setEnabled(true)
                    Logger2.info(TAG,
                        "AudioEffect AcousticEchoCanceler available" +
                                " enabled=${echoCanceler?.enabled}" +
                                " audioSessionId=${audioSessionId}"
                    )
                }
                // Logged as an error whenever the effect was not created, including when its
                // setting simply turns it off.
                if (echoCanceler == null) {
                    Logger2.error(TAG,
                        "AudioEffect AcousticEchoCanceler not on," +
                                " available=${isAvailable()}," +
                                " enabled=${isEnabled()}"
                    )
                }

                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && NoiseSuppressor.isAvailable()
                    && settings.isNoiseSuppressorEnabled()
                ) {
                    noiseSuppressor = NoiseSuppressor.create(audioSessionId)
                    noiseSuppressor?.setEnabled(true)
                    Logger2.info(TAG,
                        "AudioEffect NoiseSuppressor available" +
                                " enabled=${noiseSuppressor?.enabled}" +
                                " audioSessionId=${audioSessionId}"
                    )
                }
                if (noiseSuppressor == null) {
                    Logger2.error(TAG,
                        "AudioEffect NoiseSuppressor not on," +
                                " available=${Build.VERSION.SDK_INT > Build.VERSION_CODES.M && NoiseSuppressor.isAvailable()}," +
                                " enabled=${settings.isNoiseSuppressorEnabled()}"
                    )
                }

                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && AutomaticGainControl.isAvailable()
                    && settings.isGainControlEnabled()
                ) {
                    gainControl = AutomaticGainControl.create(audioSessionId)
                    gainControl?.setEnabled(true)
                    Logger2.info(TAG,
                        "AudioEffect AutomaticGainControl available" +
                                " enabled=${gainControl?.enabled}" +
                                " audioSessionId=${audioSessionId}"
                    )
                }
                if (gainControl == null) {
                    Logger2.error(TAG,
                        "AudioEffect AutomaticGainControl not on," +
                                " available=${Build.VERSION.SDK_INT > Build.VERSION_CODES.M && AutomaticGainControl.isAvailable()}," +
                                " enabled=${settings.isGainControlEnabled()}"
                    )
                }
            } else {
                Logger2.info(TAG, "AudioEffect off, isWiredHeadsetOn()")
            }
            val deviceName = settings.getPreferredDeviceName()
            // A non-empty preferred device name only acts as a switch here; the name itself is
            // never matched against the devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !TextUtils.isEmpty(deviceName)) {
                if (audioManager?.isBluetoothScoOn == true) {
                    val deviceList: Array<AudioDeviceInfo>? =
                        audioManager?.getDevices(AudioManager.GET_DEVICES_INPUTS)
                    var i = 0
                    // Each Bluetooth SCO input found is set in turn, so the last one in the list
                    // stays preferred.
                    while (deviceList != null && i < deviceList.size) {
                        Logger2.verbose(TAG, "deviceList type=" + deviceList[i].type)
                        if (AudioDeviceInfo.TYPE_BLUETOOTH_SCO == deviceList[i].type) {
                            Logger2.verbose(TAG, "set setPreferredDevice=" + deviceList[i])

                            audioRecord?.setPreferredDevice(null)
                            audioRecord?.setPreferredDevice(deviceList[i])
                        }
                        i++
                    }
                }
            }
            // needsRestart is cleared only after startRecording returns without throwing.
            audioRecord?.startRecording()
            needsRestart = false
            Logger2.info(TAG, "<=arInit audioState clientSessionId=$audioSessionId")
        } catch (e: java.lang.Exception) {
            Logger2.verbose(TAG, StringBuilder("<=arInit failed: ").append(e.message).toString())
            releaseRecord()
        }
    }

    fun releaseRecord() {
        // When no recorder exists there is nothing to release and no onFailure is sent.
        if (audioRecord == null) return

        Logger2.info(TAG, "=>arRelease")
        val audioSessionId: Int = audioRecord?.audioSessionId ?: -1
        // The effects are released before the recorder whose session they are attached to.
        echoCanceler?.release()
        echoCanceler = null

        noiseSuppressor?.release()
        noiseSuppressor = null

        gainControl?.release()
        gainControl = null
        try {
            audioRecord?.release()
        } catch (e: java.lang.Exception) {
            Logger2.warn(TAG, "=arRelease " + e.toString())
        }
        audioRecord = null
        // Forces the next initRecord to build a new recorder.
        needsRestart = true
        listener?.onFailure(audioSessionId)
        Logger2.info(TAG, "<=arRelease audioSessionId=" + audioSessionId)
    }

    /**
     * Chooses between building, keeping or scheduling release of the recorder from the started,
     * pending and locked flags; while locked, nothing changes.
     */
    @Synchronized
    fun checkState(context: Context) {
        Logger2.info(TAG, "=checkState " + started + " " + pending + " " + locked)

        if (locked) return
        if (started) {
            subscription?.dispose()
            // stopThread returns false when the reader did not end within its 2-second join, e.g.
            // while stuck in a blocking read. The recorder is then rebuilt even if the settings
            // are unchanged.
            if (!waitThread.stopThread()) {
                Logger2.warn(TAG, "=checkState AudioRecord blocked, need restart")
                needsRestart = true
            }
            initRecord(context)
        } else if (pending) {
            subscription?.dispose()
            initRecord(context)
            waitThread.startThread()
        } else if (audioRecord != null) {
            val disposable = subscription
            // A timer that is still live is left alone, so repeated idle calls do not push the
            // 5-second deadline back.
            if (disposable == null || disposable.isDisposed()) {
                waitThread.startThread()
                // The filter checks the flags again when the timer fires, so a start within the 5
                // seconds also blocks the release here.
                subscription = Observable.timer(5000, TimeUnit.MILLISECONDS).filter { !started && !pending }
                    .subscribe {
                        AutoTagLogger.verbose { "checkState stop and release" }
                        waitThread.stopThread()
                        releaseRecord()
                        subscription?.dispose()
                    }
            }
        }
    }

    /**
     * Needs both the echo canceler and the noise suppressor to be available and enabled; gain
     * control plays no part.
     */
    fun canUseEffects(): Boolean {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.M && AcousticEchoCanceler.isAvailable()
                && NoiseSuppressor.isAvailable()
                && settings.isEchoCancelerEnabled() && settings.isNoiseSuppressorEnabled()
    }

    /**
     * Full teardown: cancels the timer, stops the reader and releases the recorder even when
     * locked, although the flags are kept in that case.
     */
    @Synchronized
    fun release2() {
        AutoTagLogger.verbose { "release" }
        subscription?.dispose()
        waitThread.stopThread()
        if (!locked) {
            started = false
        }
        if (!locked) {
            pending = false
        }
        releaseRecord()
    }

    var subscription: Disposable? = null
    /**
     * Reports the locked flag.
     */
    override fun isReady(): Boolean {
        return locked
    }
    override fun getState(): Int {
        // STATE_UNINITIALIZED when no recorder exists.
        return audioRecord?.state ?: AudioRecord.STATE_UNINITIALIZED
    }

    private val waitThread = WaitThread()

    /**
     * Background reader that keeps an idle recorder drained; the running flag keeps a second
     * thread from starting.
     */
    private inner class WaitThread : Runnable {
        private var thread: Thread? = null
        private var running = false

        fun startThread() {
            // A second start while the reader is running is ignored.
            if (running) return
            running = true
            thread = Thread(this)
            thread?.start()
        }

        // Waits up to 2000 ms for the thread to end and returns true when that took less,
        // including when no thread existed.
        fun stopThread(): Boolean {
            running = false
            thread?.interrupt()
            val time = SystemClock.elapsedRealtime()
            try {
                thread?.join(2000)
            } catch (e: InterruptedException) {
            }
            thread = null
            val elapsed = SystemClock.elapsedRealtime() - time
            return elapsed < 2000
        }

        override fun run() {
            Logger2.info(TAG, StringBuilder("=>run ").append(audioRecord?.audioSessionId).toString())
            // The loop ends on interrupt, when stopThread clears running, when the recorder is
            // released, or on a read error.
            while (!Thread.interrupted() && running && audioRecord != null) {
                val result = buffer?.let {
                    // Reads a tenth of a frame and drops the data, e.g. 288 of 2880 shorts.
                    audioRecord?.read(it, 0, frameSize / 10)
                        ?: AudioRecord.ERROR_INVALID_OPERATION
                } ?: AudioRecord.ERROR_INVALID_OPERATION
                if (result == AudioRecord.ERROR_BAD_VALUE
                    || result == AudioRecord.ERROR_INVALID_OPERATION
                ) {
                    // read error
                    Logger2.warn(TAG, "read err=${result}")
                    break
                }
            }
            Logger2.info(TAG, "<=run")
        }
    }

    companion object {
        private const val TAG = "AudioInput"
    }
}
