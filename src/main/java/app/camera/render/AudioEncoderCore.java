/*
 * Captures microphone PCM through AudioRecord and turns it into encoded audio frames in one of
 * five formats: AAC through a MediaCodec encoder, Opus through the OpusNative encoder, G.711 A-law
 * or mu-law computed inline, or raw PCM passed through. start() builds the recorder, optional
 * audio effects and, for AAC, the codec, then launches an encoder thread that reads chunks and
 * stamps timestamps. For AAC a second muxer thread drains the codec's output. Frames go to the
 * CaptureView behind trackSource, or only trigger callback.onEncoderStarted when neither streaming
 * nor paused. Both threads and release() coordinate through running plus encoderRunning and
 * muxerRunning, which release() polls until both threads have exited before it stops the codec and
 * frees the recorder.
 */
package app.camera.render;

import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.os.Build;
import android.os.SystemClock;

import app.capture.CaptureApi;
import app.capture.CaptureConfig;
import app.capture.CaptureView;
import app.capture.EncoderCallback;
import app.capture.TaggedLogger;
import com.norvivex.flex.jni.OpusNative;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public final class AudioEncoderCore {

    public TaggedLogger log = new TaggedLogger("AudioEncoderCore", 2);
    public EncoderCallback callback;
    public CaptureApi trackSource;
    /**
     * Notified with the codec's output format each time the AAC muxer thread sees
     * INFO_OUTPUT_FORMAT_CHANGED; release() clears the list, so listeners must be added again
     * after a release.
     */
    public ArrayList<ConfigListener> listeners;
    /**
     * Main gate for both worker threads: start() sets it, release() clears it, and each loop exits
     * at its next check. While it is true, start() returns -2.
     */
    public boolean running;

    /**
     * Opus tuning copied from config in start(); packetLossPerc is clamped to 0..100, and
     * complexity is applied only when it lies within 0..10, so the default -1 leaves it unset.
     */
    public int packetLossPerc;
    public int complexity;
    public boolean fec;
    public boolean dtx;

    /**
     * When true, start() skips the echo canceller, noise suppressor and gain control.
     */
    public boolean wiredHeadset;
    /**
     * Applied to samples only on the Opus path; 1.0 leaves them untouched.
     */
    public float micGainFactor;
    /**
     * Bits per second: config.audioBitrate is multiplied by 1000, so 64 becomes 64000.
     */
    public int bitrate;
    public int sampleRate;
    public int channels;

    public AudioRecord audioRecord;
    /**
     * Created only for audio/mp4a-latm and null for every other format; the encoder thread uses
     * this to choose between queuing into the codec and encoding inline.
     */
    public MediaCodec encoder;

    public CaptureConfig config;

    public Thread encoderThread;
    /**
     * Set before the encoder thread starts and cleared by that thread as its last step; release()
     * sleeps in 100 ms steps until it reads false.
     */
    public boolean encoderRunning;

    public Thread muxerThread;
    /**
     * Same handshake as encoderRunning, for the muxer thread, which exists only for AAC.
     */
    public boolean muxerRunning;

    public AudioManager audioManager;

    public AcousticEchoCanceler echoCanceler;
    public NoiseSuppressor noiseSuppressor;
    public AutomaticGainControl gainControl;

    /**
     * Buffer arrays from the array-based MediaCodec API; outputBuffers is fetched again when the
     * codec reports INFO_OUTPUT_BUFFERS_CHANGED.
     */
    public ByteBuffer[] inputBuffers;
    /**
     * Filled by dequeueOutputBuffer in the muxer thread; its presentation time is adjusted there
     * before the frame is forwarded.
     */
    public MediaCodec.BufferInfo bufferInfo;
    public ByteBuffer[] outputBuffers;
    public ByteBuffer outputBuffer;
    /**
     * Written only by the muxer thread; -1 until the first dequeue.
     */
    public int outputIndex;
    public MediaFormat outputFormat;

    /**
     * Stores the collaborators and looks up AudioManager, which start() later uses to list input
     * devices for Bluetooth SCO; nothing is recorded until start().
     */
    public AudioEncoderCore(Context context, CaptureConfig config, CaptureApi trackSource, EncoderCallback callback) {
        listeners = new ArrayList();
        running = false;

        packetLossPerc = 20;
        complexity = -1;
        fec = true;
        dtx = true;

        wiredHeadset = false;
        micGainFactor = 1.0F;

        audioRecord = null;
        encoder = null;

        encoderThread = null;
        encoderRunning = false;

        muxerThread = null;
        muxerRunning = false;

        audioManager = null;

        echoCanceler = null;
        noiseSuppressor = null;
        gainControl = null;

        inputBuffers = null;
        bufferInfo = null;
        outputBuffers = null;
        outputBuffer = null;
        outputIndex = -1;
        outputFormat = null;



        log.verbose("=>AudioEncoderCore context=" +context);
        this.config = config;
        this.trackSource = trackSource;
        this.callback = callback;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        OpusNative.EncoderCreate(48000, true, true);
    }

    /**
     * Stops capture in a fixed order: clear running and interrupt the threads, wait for the muxer
     * and then the encoder to report exit, stop the codec, release the effects, then free the
     * recorder. Returns -1 when audioRecord is null and 0 otherwise.
     */
    public synchronized int release() {
        log.verbose("=>release");
        if (audioRecord == null) {
            log.verbose("<=release 0");
            return -1;
        }
        // Cleared before interrupting, so a thread that swallows the interrupt still leaves the
        // loop at its next running check.
        running = false;
        if (encoderThread != null) {
            encoderThread.interrupt();
            if (muxerThread != null) {
                muxerThread.interrupt();
                // Polls the flags rather than joining; while a thread is still inside a blocking
                // call this synchronized method keeps waiting.
                while (muxerRunning) {
                    try {
                        Thread.sleep(100L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                log.verbose("=release mThMuxer stopped");
            }
            while (encoderRunning) {
                try {
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        log.verbose("=release mThEncoder stopped");

        // Stopped only after both threads have exited, so neither one queues input to or dequeues
        // output from a stopped codec.
        if (encoder != null) {
            encoder.stop();
        }

        // The effects are attached to the recorder's session, so they are released before the
        // recorder itself.
        if (echoCanceler != null) {
            echoCanceler.release();
            echoCanceler = null;
        }

        if (noiseSuppressor != null) {
            noiseSuppressor.release();
            noiseSuppressor = null;
        }

        if (gainControl != null) {
            gainControl.release();
            gainControl = null;
        }

        // The session id is read while the recorder still exists, so it can still be reported to
        // dlSurface after the release.
        int audioSessionId = audioRecord.getAudioSessionId();
        if (audioRecord != null) {
            try {
                audioRecord.release();
            } catch (Exception e) {
                log.error("=release e=" + e);
            }
            audioRecord = null;
        }
        // dlSurface is given the released session id through onFailure; start() reports each new
        // id through onRetry.
        if (config.dlSurface != null) {
            config.dlSurface.onFailure(audioSessionId);
        }
        listeners.clear();
        log.verbose("<=release audioSessionId=" + audioSessionId);
        return 0;
    }

    /** The capture view's name for [start]. */
    public int startRecording() {
        return start();
    }

    /**
     * Returns -2 if already running, -1 without a callback or for an unsupported format, and 0
     * otherwise, which includes audio being disabled in config with nothing started. It holds the
     * instance lock, as release() does, so the two cannot interleave.
     */
    public synchronized int start() {
        log.debug("Starting AudioEncoder status: " + running);
        if (running) {
            return -2;
        }

        int ch;
        int i;

        if (config.isCaptureAudio()) {
            log.verbose("=>start");
            if (callback == null) {
                log.verbose("<=start err. mCallback == null");
                return -1;
            }
            String audioFormat = config.audioFormat;
            // Only these five MIME strings go on; any other returns -1 before running is set.
            if (audioFormat.equals("audio/g711-alaw") || audioFormat.equals("audio/g711-mlaw") || audioFormat.equals("audio/mp4a-latm") || audioFormat.equals("audio/raw") || audioFormat.equals("audio/opus")) {
                // Set before setup; the threads started below use it as their run condition.
                running = true;

                bitrate = config.audioBitrate * 1000;
                sampleRate = config.audioSamplingRate;
                channels = config.audioChannels;
                packetLossPerc = config.audioPacketLossPercent;
                complexity = config.audioComplexity;
                // fec is taken from the VBR setting and dtx from the FEC setting; the native Opus
                // encoder takes neither (its options are the low-delay mode and stereo).
                fec = config.useAudioVBR;
                dtx = config.useAudioFEC;
                wiredHeadset = config.wiredHeadsetOn;
                micGainFactor = config.audioMicGainFactor;

                int audioSource = config.audioSource;
                // Snapshots taken once; later changes to config.streaming or pausedFlag do not
                // alter where frames go until the next start().
                boolean isStreaming = config.streaming;
                boolean pausedFlag = config.pausedFlag;
                if (channels == 2) {
                    ch = AudioFormat.CHANNEL_IN_STEREO;
                } else {
                    ch = AudioFormat.CHANNEL_IN_MONO;
                }

                // Twice the platform minimum for 16-bit PCM at this rate and channel layout; it
                // also serves as the AAC max input size and as the read size for every format
                // except Opus.
                int bufferSizeAudio = AudioRecord.getMinBufferSize(sampleRate, ch, AudioFormat.ENCODING_PCM_16BIT) * 2;

                log.verbose("=start audioSource=" + audioSource + " mSamplingRate=" + sampleRate + " mChannels=" + channels + " AudioFormat=" + audioFormat + " bufferSizeAudio=" + bufferSizeAudio + " AudioMicGainFactor=" + micGainFactor);
                try {
                    // API 23 and later use the builder, and API 30 and later also mark the
                    // recording privacy-sensitive; older versions use the constructor with the
                    // same parameters.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        AudioRecord.Builder builder = new AudioRecord.Builder().setAudioSource(audioSource).setAudioFormat((new android.media.AudioFormat.Builder()).setSampleRate(sampleRate).setChannelMask(channels == 2 ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO).setEncoding(AudioFormat.ENCODING_PCM_16BIT).build()).setBufferSizeInBytes(bufferSizeAudio);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            builder.setPrivacySensitive(true);
                        }
                        audioRecord = builder.build();
                    } else {
                        audioRecord = new AudioRecord(audioSource, sampleRate, (channels == 2) ? AudioFormat.CHANNEL_IN_STEREO : AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSizeAudio);
                    }
                } catch (Exception e) {
                    // A construction failure is only logged: audioRecord stays null, effects and
                    // device selection are skipped, and the encoder thread never reads.
                    log.info("=start e=" + e);
                }

                if (audioRecord != null) {
                    int audioSessionId = audioRecord.getAudioSessionId();
                    if (config.dlSurface != null) {
                        config.dlSurface.onRetry(audioSessionId);
                    }
                    // Each effect is tried only without a wired headset, only above API 23, and
                    // only with device support and its config switch on; a null from create()
                    // leaves that effect off and logs a warning.
                    if (!wiredHeadset) {
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            if (AcousticEchoCanceler.isAvailable() && config.audioEchoCanceler) {
                                echoCanceler = AcousticEchoCanceler.create(audioSessionId);
                                if (echoCanceler != null) {
                                    echoCanceler.setEnabled(true);
                                    log.info("=start AudioEffect AcousticEchoCanceler available enabled=" + echoCanceler.getEnabled() + " audioSessionId=" + audioSessionId);
                                }
                            }
                        }
                        if (echoCanceler == null) {
                            String prefix = "=start AudioEffect AcousticEchoCanceler not on, available=";
                            boolean available = Build.VERSION.SDK_INT > Build.VERSION_CODES.M && AcousticEchoCanceler.isAvailable();
                            log.warn(prefix + available + ", enabled=" + config.audioEchoCanceler);
                        }

                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            if (NoiseSuppressor.isAvailable() && config.audioNoiseSuppressor) {
                                noiseSuppressor = NoiseSuppressor.create(audioSessionId);
                                if (noiseSuppressor != null) {
                                    noiseSuppressor.setEnabled(true);
                                    log.info("=start AudioEffect NoiseSuppressor available enabled=" + noiseSuppressor.getEnabled() + " audioSessionId=" + audioSessionId);
                                }
                            }
                        }
                        if (noiseSuppressor == null) {
                            String prefix = "=start AudioEffect NoiseSuppressor not on, available=";
                            boolean available = Build.VERSION.SDK_INT > Build.VERSION_CODES.M && NoiseSuppressor.isAvailable();
                            log.warn(prefix + available + ", enabled=" + config.audioNoiseSuppressor);
                        }

                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                            if (AutomaticGainControl.isAvailable() && config.audioGainControl) {
                                gainControl = AutomaticGainControl.create(audioSessionId);
                                if (gainControl != null) {
                                    gainControl.setEnabled(true);
                                    log.info("=start AudioEffect AutomaticGainControl available enabled=" + gainControl.getEnabled() + " audioSessionId=" + audioSessionId);
                                }
                            }
                        }
                        if (gainControl == null) {
                            String prefix = "=start AudioEffect AutomaticGainControl not on, available=";
                            boolean available = Build.VERSION.SDK_INT > Build.VERSION_CODES.M && AutomaticGainControl.isAvailable();
                            log.warn(prefix + available + ", enabled=" + config.audioGainControl);
                        }
                    } else {
                        log.info("=start AudioEffect off, isWiredHeadsetOn()");
                    }
                    // Every Bluetooth SCO input found becomes the preferred device in turn, so
                    // when there are several, the last one in the list is kept.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && config.audioSco) {
                        AudioDeviceInfo[] list = audioManager.getDevices(AudioManager.GET_DEVICES_INPUTS);
                        i = 0;
                        while (list != null && i < list.length) {
                            log.verbose("deviceList type=" + list[i].getType());
                            // The preferred device is cleared before it is set again.
                            if (AudioDeviceInfo.TYPE_BLUETOOTH_SCO == list[i].getType()) {
                                log.verbose("set setPreferredDevice=" + list[i]);
                                audioRecord.setPreferredDevice(null);
                                audioRecord.setPreferredDevice(list[i]);
                            }
                            i++;
                        }
                    }
                }
                encoder = null;
                // AAC-LC path: the codec is configured and started here, before the threads start,
                // and its buffer arrays are fetched once.
                if (audioFormat.equals("audio/mp4a-latm")) {
                    try {
                        encoder = MediaCodec.createEncoderByType("audio/mp4a-latm");
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    MediaFormat format = new MediaFormat();
                    format.setString(MediaFormat.KEY_MIME, "audio/mp4a-latm");
                    format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
                    format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, channels);
                    format.setInteger(MediaFormat.KEY_SAMPLE_RATE, sampleRate);
                    format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
                    format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, bufferSizeAudio);

                    encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
                    encoder.start();
                    inputBuffers = encoder.getInputBuffers();
                    outputBuffers = encoder.getOutputBuffers();
                    bufferInfo = new MediaCodec.BufferInfo();
                }
                if (audioRecord != null) {
                    // Recording starts after the codec is ready and before the encoder thread
                    // makes its first read.
                    audioRecord.startRecording();
                }
                int chunkSize = bufferSizeAudio;
                if (audioFormat.equals("audio/opus")) {
                    // Opus reads fixed chunks of 12 × 10 ms of 16-bit values. At 48000 Hz that is
                    // 480 × 12 = 5760 bytes, or 2880 values: 60 ms of mono or 30 ms of stereo.
                    chunkSize = (sampleRate / 100 /* 10ms*/) * 12;
                }
                final int readSize = chunkSize;
                encoderRunning = true;
                // Encoder thread: reads PCM chunks and timestamps them in microseconds, then
                // either queues them to the AAC codec or encodes Opus, G.711 or raw frames inline
                // and delivers them.
                encoderThread = new Thread(new Runnable() {
                    public void run() {
                        String aFormat = config.audioFormat;
                        log.verbose(new StringBuilder("=>thread encoder bufferSize=").append(readSize).append(" aformat=").append(aFormat.toString()).toString());
                        // buffer is the read target for the inline formats; on the AAC path it is
                        // replaced each round by the codec's input buffer. silenceBuffer is never
                        // written, so it keeps the zeros from allocateDirect.
                        ByteBuffer buffer = ByteBuffer.allocateDirect(readSize);
                        ByteBuffer silenceBuffer = ByteBuffer.allocateDirect(readSize);
                        // A heap buffer, so its backing-array offset can be passed in the
                        // BufferInfo.
                        ByteBuffer outBuffer = ByteBuffer.allocate(readSize);
                        short[] pcm = new short[(readSize / 2)];
                        byte[] opusFrameBufferArray = new byte[readSize];
                        // A non-null value selects the G.711 branch below, whose segment table is
                        // the static BitMasks.bitMasks.
                        final BitMasks bitMasks = (aFormat.equals("audio/g711-alaw") || aFormat.equals("audio/g711-mlaw")) ? new BitMasks() : null;

                        // -1 means no Opus encoder; when one is created here, it is destroyed
                        // after the loop ends.
                        long encoderOpus = -1;
                        if (aFormat.equals("audio/opus")) {
                            encoderOpus = OpusNative.EncoderCreate(sampleRate, false, channels == 2);
                            int bitrate = AudioEncoderCore.this.bitrate;
                            // Clamped to 6000..510000 bps; for example, a configured 4 kbps (4000)
                            // becomes 6000 and 64 kbps stays 64000.
                            if (bitrate < OPUS_BITRATE_BPS_MIN) {
                                bitrate = OPUS_BITRATE_BPS_MIN;
                            } else if (bitrate > OPUS_BITRATE_BPS_MAX) {
                                bitrate = OPUS_BITRATE_BPS_MAX;
                            }
                            OpusNative.EncoderSetBitrate(encoderOpus, bitrate);
                            int paketLost = packetLossPerc;
                            if (paketLost < 0) {
                                paketLost = 0;
                            } else if (paketLost > 100) {
                                paketLost = 100;
                            }
                            OpusNative.EncoderSetPacketLossPerc(encoderOpus, paketLost);
                            int complexity = AudioEncoderCore.this.complexity;
                            if (complexity >= 0 && complexity <= 10) {
                                OpusNative.EncoderSetComplexity(encoderOpus, complexity);
                            }
                        }

                        // True selects A-law and false selects mu-law inside the G.711 branch.
                        boolean logData = aFormat.equals("audio/g711-alaw");
                        // Video width is read once and passed with every frame handed to
                        // CaptureView.
                        int vw = config.getVideoWidth();
                        MediaCodec.BufferInfo encoderBufferInfo = new MediaCodec.BufferInfo();
                        // Index of a dequeued codec input buffer, kept across rounds; -1 means a
                        // new one must be dequeued.
                        int idxEnc = -1;
                        int ret = 0;
                        // The previous realtime clock value and output timestamp, both in
                        // microseconds; zero means no frame has been produced yet.
                        long lastRntp = 0;
                        long lastApts = 0;

                        try {
                            while (!Thread.interrupted()) {
                                if (!running) {
                                    break;
                                }
                                // For AAC, waits up to 10 ms for a free codec input buffer and
                                // sleeps another 10 ms if none is free, so read data always lands
                                // directly in codec memory.
                                if (encoder != null && idxEnc < 0) {
                                    idxEnc = encoder.dequeueInputBuffer((long) DEQUEUE_BUFFER_TIMEOUT_US_10MSEC);
                                    if (idxEnc < 0) {
                                        Thread.sleep(10);
                                        continue;
                                    }
                                    inputBuffers[idxEnc].clear();
                                    buffer = inputBuffers[idxEnc];
                                }
                                if (audioRecord != null) {
                                    // Reads up to readSize bytes; ret is the byte count and stays
                                    // 0 when there is no recorder.
                                    ret = audioRecord.read(buffer, readSize);
                                }
                                // -3 and -2 are AudioRecord's invalid-operation and bad-value
                                // codes; they are only logged and the loop reads again.
                                if (ret != -3 && ret != -2) {
                                    // Mute keeps the timing by overwriting the ret bytes just read
                                    // with zeros, rather than skipping the frame.
                                    if (config.audioMute) {
                                        silenceBuffer.rewind();
                                        silenceBuffer.limit(ret);
                                        buffer.rewind();
                                        buffer.put(silenceBuffer);
                                    }
                                    // apts comes from System.nanoTime and rntp from
                                    // elapsedRealtime, both in microseconds. If the previous
                                    // timestamp is 60 ms or more ahead of apts, apts is rebuilt as
                                    // that timestamp plus the realtime elapsed since it.
                                    long apts = System.nanoTime() / 1000;
                                    long rntp = SystemClock.elapsedRealtime() * 1000;
                                    if (lastApts >= 60000 + apts) {
                                        apts = rntp - lastRntp + lastApts;
                                        log.error("audio last_apts=" + lastApts + " apts=" + apts);
                                    }
                                    // After the first frame, Opus timestamps advance by exactly
                                    // 60000 µs per frame and resync to apts once the gap reaches
                                    // 60 ms. With a last value of 1,000,000, apts 1,061,000 gives
                                    // 1,060,000 and apts 1,200,000 gives 1,200,000. Other formats
                                    // use apts directly.
                                    if (encoderOpus != -1 && lastApts != 0) {
                                        lastApts += 60000;
                                        if (Math.abs(apts - lastApts) >= 60000) {
                                            lastApts = apts;
                                        }
                                    } else {
                                        lastApts = apts;
                                    }
                                    if (encoder != null) {
                                        // AAC: the filled input buffer goes to the codec at offset
                                        // 0 with ret bytes; the muxer thread collects the output,
                                        // so nothing is delivered here.
                                        encoder.queueInputBuffer(idxEnc, 0, ret, lastApts, 0);
                                        lastRntp = rntp;
                                        idxEnc = -1;
                                        continue;
                                    }
                                    // Both buffers are rewound so encoding reads from and writes
                                    // to their starts.
                                    buffer.rewind();
                                    outBuffer.rewind();
                                    int frame;
                                    if (encoderOpus != -1) {
                                        // PCM is read as little-endian 16-bit values.
                                        buffer.order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(pcm);
                                        int samples = ret / 2;
                                        float gain = micGainFactor;
                                        // Gain works in 8.8 fixed point: the multiplier is 2 ×
                                        // gain, or 8 when gain is exactly 2.0. With gain 1.5,
                                        // scale = 384 × 2 = 768 and sample 1000 becomes (768000 +
                                        // 128) >> 8 = 3000; results are clamped to the 16-bit
                                        // range.
                                        if (gain != 1.0F) {
                                            float micgain256 = gain * 256.0F;
                                            int scale = (int) ((gain == 2.0F) ? (micgain256 * 4.0F) : (micgain256 * 2.0F));
                                            for (int n = 0; n < samples; n++) {
                                                int value = (pcm[n] * scale + 128) >> 8;
                                                if (value > Short.MAX_VALUE) {
                                                    value = Short.MAX_VALUE;
                                                } else if (value < Short.MIN_VALUE) {
                                                    value = Short.MIN_VALUE;
                                                }
                                                pcm[n] = (short) value;
                                            }
                                        }
                                        // Encodes ret / 2 values into opusFrameBufferArray, whose
                                        // capacity is readSize, and returns the encoded length,
                                        // which becomes the frame size.
                                        frame = OpusNative.Encode(encoderOpus, pcm, ret / 2, opusFrameBufferArray, readSize);
                                        outBuffer.put(opusFrameBufferArray, 0, frame);
                                    } else if (bitMasks != null) {
                                        // G.711: each little-endian 16-bit sample becomes one
                                        // byte, so a frame is half the number of bytes read.
                                        for (int n = 0; n < ret / 2; n++) {
                                            byte low = buffer.get();
                                            int mask = 255;
                                            int sample = (short) ((low & 255) | (buffer.get() << 8));
                                            int code;
                                            if (logData) {
                                                // A-law
                                                if (sample >= 0) {
                                                    // A-law: the sign picks the XOR mask, and negative
                                                    // samples are mirrored to non-negative through
                                                    // -sample - 1.
                                                    mask = 213;
                                                } else {
                                                    mask = 85;
                                                    sample = -sample - 1;
                                                }
                                                // The segment is the index of the first
                                                // BitMasks.bitMasks entry that the magnitude does
                                                // not exceed; 8 means it exceeds them all, and the
                                                // code is then mask ^ quantMask.
                                                int seg = 8;
                                                for (int s = 0; s < 8; s++) {
                                                    if (sample <= BitMasks.bitMasks[s]) {
                                                        seg = s;
                                                        break;
                                                    }
                                                }
                                                if (seg < 8) {
                                                    // Segments 0 and 1 shift by 4 and higher segments by
                                                    // seg + 3; four mantissa bits are joined with the
                                                    // segment in bits 4..6 before the mask is applied.
                                                    int mantissa = (seg < 2) ? (sample >> 4) : (sample >> (seg + 3));
                                                    code = (byte) ((mantissa & 15) | (byte) (seg << 4)) ^ mask;
                                                } else {
                                                    code = mask ^ quantMask;
                                                }
                                            } else {
                                                // mu-law
                                                if (sample < 0) {
                                                    // mu-law: BIAS is added to the magnitude, and
                                                    // negative samples take mask 127 instead of 255.
                                                    sample = BIAS - sample;
                                                    mask = 127;
                                                } else {
                                                    sample += BIAS;
                                                }
                                                int seg2 = 8;
                                                for (int s = 0; s < 8; s++) {
                                                    if (sample <= BitMasks.bitMasks[s]) {
                                                        seg2 = s;
                                                        break;
                                                    }
                                                }
                                                if (seg2 < 8) {
                                                    // Same segment search and overflow case as A-law,
                                                    // but the shift is always seg + 3.
                                                    code = (byte) (((sample >> (seg2 + 3)) & 15) | (seg2 << 4)) ^ mask;
                                                } else {
                                                    code = mask ^ quantMask;
                                                }
                                            }
                                            outBuffer.put((byte) code);
                                        }
                                        frame = ret / 2;
                                    } else {
                                        // Raw PCM is copied through unchanged, so the frame size
                                        // is the byte count read.
                                        outBuffer.put(buffer);
                                        frame = ret;
                                    }

                                    outBuffer.rewind();
                                    // When neither streaming nor paused, or when there is no
                                    // trackSource, the frame is not delivered and only
                                    // callback.onEncoderStarted() is called, once per frame.
                                    if (!isStreaming && !pausedFlag || trackSource == null) {
                                        callback.onEncoderStarted();
                                    } else {
                                        // The offset is the heap buffer's array offset, the size
                                        // is the encoded length, the time is lastApts, and flags 1
                                        // is the value of MediaCodec.BUFFER_FLAG_KEY_FRAME; type 1
                                        // is passed with every audio frame.
                                        encoderBufferInfo.set(outBuffer.arrayOffset(), frame, lastApts, 1);
                                        ((CaptureView) trackSource).onEncodedFrame(1, vw, outBuffer, encoderBufferInfo);
                                    }
                                    lastRntp = rntp;
                                } else {
                                    log.error("An error occured with the AudioRecord API ! ret=" + ret);
                                }
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The native Opus encoder is freed after the loop ends, whether it stops
                        // normally or through one of the caught exceptions.
                        if (encoderOpus != -1) {
                            OpusNative.EncoderDestroy(encoderOpus);
                        }
                        // This is the last state change, so release() sees false only after the
                        // native encoder is gone.
                        encoderRunning = false;
                        log.verbose("<=thread encoder");
                    }
                });
                encoderThread.start();
                // The muxer thread drains the AAC codec's output and forwards each frame.
                if (encoder != null) {
                    muxerRunning = true;
                    muxerThread = new Thread(new Runnable() {
                        public void run() {
                            log.verbose("=>thread audio enc muxer");
                            long firstPTS = -1;
                            try {
                                while (true) {
                                    if (Thread.interrupted() || !running) {
                                        break;
                                    }
                                    // Waits up to 100 ms; negative results are the codec's status
                                    // codes, handled below.
                                    outputIndex = encoder.dequeueOutputBuffer(bufferInfo, DEQUEUE_BUFFER_TIMEOUT_US_100MSEC);
                                    if (outputIndex >= 0) {
                                        outputBuffer = outputBuffers[outputIndex];
                                        outputBuffer.position(0);
                                        // After the first frame, firstPTS holds the previous
                                        // output timestamp. Any timestamp no more than 1 ms past
                                        // it is moved to 10 ms past it: previous 500,000 and new
                                        // 500,800 give 510,000. The first frame is itself shifted
                                        // by 10 ms.
                                        if (firstPTS == -1) {
                                            firstPTS = bufferInfo.presentationTimeUs;
                                        }
                                        if (bufferInfo.presentationTimeUs <= 1000 + firstPTS) {
                                            bufferInfo.presentationTimeUs = 10000 + firstPTS;
                                        }
                                        firstPTS = bufferInfo.presentationTimeUs;

                                        // The codec's own buffer is passed and then released back
                                        // to the codec as soon as onEncodedFrame returns, so the
                                        // receiver must copy anything it keeps.
                                        if (trackSource != null) {
                                            ((CaptureView) trackSource).onEncodedFrame(1, config.getVideoWidth(), outputBuffer, bufferInfo);
                                        }
                                        encoder.releaseOutputBuffer(outputIndex, false);
                                    } else if (outputIndex == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                                        outputBuffers = encoder.getOutputBuffers();
                                    } else if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                                        // The new format is stored and passed to every
                                        // ConfigListener.
                                        outputFormat = encoder.getOutputFormat();
                                        log.info("audio enc. format=" + outputFormat.toString());
                                        for (ConfigListener listener : listeners) {
                                            listener.onConfigured(outputFormat);
                                        }
                                    } else if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                                        try {
                                            Thread.sleep(50);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        // Any other negative code is logged and retried after 50
                                        // ms.
                                        log.error("Message: " + outputIndex);
                                        try {
                                            Thread.sleep(50);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                            muxerRunning = false;
                            log.verbose("<=thread audio enc muxer");
                        }
                    });
                    muxerThread.start();
                }
                log.verbose("<=start");

            } else {
                log.error("<=start err. AudioFormat not supported. af=" + audioFormat);
                return -1;
            }
        } else {
            log.verbose("<=start warn. is_audio_enabled==false");
        }
        return 0;
    }

    private static final int DEQUEUE_BUFFER_TIMEOUT_US_10MSEC = 10_000; // Unit: microseconds (us)
    private static final int DEQUEUE_BUFFER_TIMEOUT_US_100MSEC = 100_000; // Unit: microseconds (us)

    /**
     * Bounds applied to the Opus bitrate before it reaches the native encoder.
     */
    private static final int OPUS_BITRATE_BPS_MIN = 6000; // Unit: bits per second (bps)
    private static final int OPUS_BITRATE_BPS_MAX = 510000; // Unit: bits per second (bps)

    /**
     * Added to mu-law magnitudes before the segment lookup.
     */
    private static final int BIAS = 132;
    /**
     * XORed with the sign mask when a G.711 sample exceeds every segment threshold.
     */
    private static final int quantMask = 0x7F;
}
