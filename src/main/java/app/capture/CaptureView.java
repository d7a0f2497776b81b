package app.capture;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.norvivex.libcapture.NorvivexCapture2View;

import app.camera.render.AudioEncoderCore;
import app.camera.render.CameraSurfaceRenderer;
import app.camera.render.CloseEncodersTask;
import app.camera.render.FrameUpdateTask;
import app.camera.render.OffscreenSurfaceRenderer;
import app.camera.render.StartRecordTask;
import app.camera.render.StopRecordTask;
import session.CameraSession;
import session.CameraSessionFactory;
import media.AudioFrame;
import media.Frame;
import camera.stream.StreamConfig;
import camera.StreamSystem;
import stream.StreamThread;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CaptureView extends FrameLayout implements SurfaceTexture.OnFrameAvailableListener, EncoderListener,
  SurfaceHolder.Callback {

    public static TaggedLogger log;
    public static long maxDurationSec = 3600;
    public long startTimeMs;
    public long lastStatusTimeMs;
    public CaptureHandler handler;
    public EncoderCallback listener = null;
    public CaptureConfig config = null;
    public boolean openPending = true;
    public CameraSession cameraSession;
    public Context context;
    public CaptureState state = CaptureState.Closed;
    public GLSurfaceView previewView = null;
    public CameraSurfaceRenderer previewRenderer = null;
    public OffscreenSurfaceRenderer offscreenPipeline = null;
    public boolean cameraRecording = false;
    public boolean stopped = false;
    public int previewWidth = 0;
    public int previewHeight = 0;
    public boolean surfaceReady = false;
    public GLSurfaceView offscreenView = null;
    public ByteBuffer spsBuffer = null;
    public MediaCodec.BufferInfo spsInfo = null;
    public boolean hasSps = false;
    public boolean videoEnabled = true;
    public AudioEncoderCore audioPipeline = null;
    public ByteBuffer ppsBuffer = null;
    public MediaCodec.BufferInfo ppsInfo = null;
    public boolean hasPps = false;
    public long baseTimeMs = 0;
    public long audioOffsetMs = 0;
    public long durationMs = 0;
    public Recorder recorder = null;
    public int streamStatus = -1;
    public int textureId = -1;
    public VideoTranscoder decoder = null;
    public Boolean audioIsAac = null;
    public long ptsOffsetUs = -1;

    public CaptureView(Context context) {
        super(context, null);

        TaggedLogger.applicationContext = context;
        log = new TaggedLogger("DemoCam", 2);

        this.context = context;
        config = new CaptureConfig();

        loadCameraProfiles();

        openPending = false;

        setState(state);
        handler = new CaptureHandler();
    }

    public static String createSessionDir(Context context) {

        String sessionDir = null;
        File root = new File(context.getExternalFilesDir(null), "DemoCam");
        if (!root.exists()) {
            if (!root.mkdirs()) {
                if (!root.isDirectory()) {
                    CaptureView.log.error("failed to create directory");
                    return null;
                }
            }
        }

        SimpleDateFormat date = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String sdate = date.format(new Date());
        sessionDir = root.getPath() + File.separator + "SESSION_" + sdate;

        return sessionDir;
    }

    public static String getLibVersion() {
        return "1.0.11";
    }

    private void setState(final CaptureState newState) {

        final boolean stateChanged = state != newState;
        state = newState;

        // generate listener events
        if (stateChanged && listener != null) {
            switch (state) {
                case Opened:
                    listener.onError(CaptureEvent.CAP_OPENED.code);
                    break;
                case Started:
                    listener.onError(CaptureEvent.CAP_STARTED.code);
                    break;
                case Stopped:
                    listener.onError(CaptureEvent.CAP_STOPPED.code);
                    break;
            }
        }
    }


    public final void bindView(final NorvivexCapture2View view, final boolean parentResolution) {

        log.debug("=>bindView view=" + view + " parentResolution=" + parentResolution);

        int srcW = parentResolution ? view.getRootView().getWidth() : view.getWidth();
        int srcH = parentResolution ? view.getRootView().getHeight() : view.getHeight();
        final boolean orientLand = (config.videoOrientation == 0);
        log.debug("=bindView OnGlobalLayoutListener srcW=" + srcW + " srcH=" + srcH
          + " orient land=" + orientLand + " captureConfig.getVideoOrientation()=" + config.videoOrientation);

        // If layout has not yet given a size, the configured video size is used. If only one side
        // is zero, that side copies the other, which gives a square.
        if (srcW == 0 || srcH == 0) {
            if (srcW == 0 && srcH == 0) {
                srcW = config.getVideoWidth();
                srcH = config.getVideoHeight();
            } else {
                srcW = srcW > 0 ? srcW : srcH;
                srcH = srcH > 0 ? srcH : srcW;
            }
            log.debug("=bindView OnGlobalLayoutListener 4 change srcW=" + srcW + " srcH=" + srcH
              + " orient land=" + orientLand + " captureConfig.getVideoOrientation()=" + config.videoOrientation);
        }

        // orientLand comes from the same test on videoOrientation, so this swap never happens as
        // written.
        if ((config.videoOrientation == 0 && !orientLand)
          || (config.videoOrientation != 0 && orientLand)) {
            int tmp = srcW;
            srcW = srcH;
            srcH = tmp;
        }

        int baseW = config.getVideoWidth();
        int baseH = config.getVideoHeight();
        log.debug("=bindView surface aspect preview baseW=" + baseW
          + " baseH=" + baseH + " srcW=" + srcW + " srcH=" + srcH);

        double baseAspect = (double) baseW / baseH;
        double srcAspect = (double) srcW / srcH;

        offscreenView = new GLSurfaceView(context);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (config.transQuality > 0) {
            int newW, newH;
            // The view is letterboxed to the video aspect. Worked example: a 2000x1000 source with
            // 16:9 video gives newW = 1777 and newH = 1000.
            if (srcAspect > baseAspect) {
                newW = (int) (baseAspect * srcH);
                newH = srcH;
            } else {
                newH = (int) (srcW / baseAspect);
                newW = srcW;
            }
            lp.width = newW;
            lp.height = newH;
            lp.gravity = Gravity.CENTER;
            int diffW = srcW - newW / 2;
            lp.setMargins(diffW, 0, diffW, 0);
            log.debug("=bindView surface aspect newW=" + newW + " newH=" + newH);
        }

        view.addView(offscreenView, lp);

        offscreenView.setEGLContextClientVersion(2);     // select GLES 2.0
        // offscreenPipeline has to be built, by open() with ppMode 4, before this is called.
        offscreenView.setRenderer(offscreenPipeline.createGLSurfaceViewRenderer());
        offscreenView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        log.debug("<=bindView surfaceViewOffscreen=" + offscreenView);
    }

    /**
     * Calculates the maximum duration of video that can be recorded successfully.
     * Duration is in seconds and is limited by Integer.MAX_VALUE buffer size limit.
     */
    public final void updateMaxDuration() {
        // videoBitrate is in kbit/s, so this gives bytes per second. A bitrate of 0 makes the
        // division below throw.
        long avgBitrate = config.videoBitrate * 1000 / 8; //bytes per second (without overhead)
        // Worked example: 4000 kbit/s gives 500,000 B/s. 2147483647 / 500000 = 4294, then ×2 =
        // 8588, /100 = 85, ×95 = 8075 s. Integer division loses precision before the 95% factor is
        // applied.
        maxDurationSec = (Integer.MAX_VALUE / avgBitrate) * 2 / 100 * 95;

        log.info("=calc_max_duration_for_restart MAX_DURATION_RESTART_SEC=" + maxDurationSec
          + " Vbitrate=" + avgBitrate * 8);
    }

    public final synchronized void close() {

        // Closing twice does nothing. The recording is stopped before the state leaves
        // Started/Opened, because stopCameraRecord returns early in Closing.
        switch (getState()) {
            case Closed:
                return;
        }

        log.info("=>close");

        stopCameraRecord(false);
        setState(CaptureState.Closing);

        if (audioPipeline != null) {
            audioPipeline.release();
            audioPipeline = null;
        }

        if (previewView != null) {
            removeView(previewView);
            previewView = null;
        }

        if (offscreenPipeline != null) {
            // The encoders are released on the pipeline's own handler thread, since that thread
            // owns its GL and codec state.
            offscreenPipeline.handler.post(new CloseEncodersTask(offscreenPipeline));
            offscreenPipeline = null;
        }

        if (cameraSession != null) {
            cameraSession.release();
        }

        setState(CaptureState.Closed);
        System.gc();

        log.info("<=close");
    }

    public final void loadCameraProfiles() {
        if (config.ppMode == CaptureConfig.PreprocessMode.PP_MODE_SURFACE.value) {
            return;
        }
        if (!config.isCaptureVideo()) {
            return;
        }

        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

        // use the front camera only when it is the single one
        int cameraId = 0;
        int cameraNumber = Camera.getNumberOfCameras();

        for (int i = 0; i < cameraNumber; i++) {
            Camera.getCameraInfo(i, cameraInfo);

            if (cameraNumber == 1 && cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }

        // store supported resolutions, most suitable first
        ArrayList<CaptureConfig.VideoResolution> list = new ArrayList<>();

        // Candidates are ordered from largest to smallest. The two lowest resolutions are always
        // offered, whatever profiles exist.
        if (CamcorderProfile.hasProfile(cameraId, 1008))
            list.add(CaptureConfig.VideoResolution.VR_3840x2160);
        if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_1080P))
            list.add(CaptureConfig.VideoResolution.VR_1920x1080);
        if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_720P))
            list.add(CaptureConfig.VideoResolution.VR_1280x720);
        if (CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_480P)) {
            list.add(CaptureConfig.VideoResolution.VR_720x480);
            list.add(CaptureConfig.VideoResolution.VR_640x480);
        }
        list.add(CaptureConfig.VideoResolution.VR_320x240);
        list.add(CaptureConfig.VideoResolution.VR_176x144);

        config.resolutionCandidates = list;

        // build a text list of supported resolutions
        String url = "";
        for (CaptureConfig.VideoResolution res : list) {
            url = url + " " + config.getResolutionWidth(res) + "x" + config.getResolutionHeight(res) + ";";
        }
    }

    public final boolean isVideoDecoding() {
        if (decoder == null)
            return false;
        return decoder.running;
    }

    public Surface getSurface() {
        if (previewRenderer == null) {
            return null;
        }
        return previewRenderer.surface;
    }

    public final void prepareRender() {

        int api = Integer.parseInt(Build.VERSION.SDK);
        // Build.VERSION.SDK is the legacy string form of the API level.
        int frameRate = (api < 14) ? 3 : 5;
        StreamConfig streamConfig = new StreamConfig(config.getVideoWidth(), config.getVideoHeight(),
          config.videoFramerate, config.videoBitrate * 1000, config.videoOrientation);

        CameraSessionFactory factory = CameraSessionFactory.instance();
        factory.context = context;
        factory.config = config;
        factory.frameRate = frameRate;
        factory.setSource(1);
        factory.setStreamConfig(streamConfig);
        // In virtual-display mode the camera renders into the texture id rather than into a
        // surface.
        if (config.ppMode == CaptureConfig.PreprocessMode.PP_MODE_VIRTUAL_DISPLAY.value) {
            factory.previewSurface = null;
            factory.textureId = textureId;
            factory.surface = null;
        }
    }

    /**
     * Surface changes are passed to the handler so that the session is updated on the handler
     * thread, not on the caller's thread.
     */
    public final void onPreviewSurfaceChanged(SurfaceTexture texture) {
        Message msg = handler.obtainMessage();
        msg.arg1 = CaptureHandler.MSG_UPDATE_PREVIEW;
        msg.arg2 = 0;
        msg.obj = texture;
        handler.sendMessage(msg);
    }

    public final void onCameraSurfaceReady(SurfaceTexture texture) {
        Message msg = handler.obtainMessage();
        msg.arg1 = CaptureHandler.MSG_SURFACE_READY;
        msg.arg2 = 0;
        msg.obj = texture;
        handler.sendMessage(msg);
    }

    @Override
    public final void onEncodedFrame(final int streamIndex, final int frameIndex,
                               ByteBuffer buf, final MediaCodec.BufferInfo bufInfo) {

        // Only stream 0 has its timestamps rebased onto the System.nanoTime() microsecond clock.
        // The offset is fixed on the first frame that has a non-zero timestamp, because -1 marks
        // it as not yet measured. A zero timestamp is left untouched.
        if (streamIndex == 0 && bufInfo.presentationTimeUs != 0) {
            if (ptsOffsetUs == -1) {
                long sysNow = System.nanoTime() / 1000L;
                // Note: Epoch is in microseconds now.  If the difference between the two clocks
                // is more than 3s, assume that they're not synchronized and apply a bias to push
                // the timestamps closer together.
                long delta = sysNow - bufInfo.presentationTimeUs;
                final long BIAS_THRESH_US = 3000000L;
                if (Math.abs(delta) > BIAS_THRESH_US) {
                    // Worked example: an encoder timestamp of 10,000,000 us against sysNow
                    // 2,000,000 us gives an offset of 8,000,000. Every later frame then has 8 s
                    // subtracted, which lands it on the system clock.
                    ptsOffsetUs = bufInfo.presentationTimeUs - sysNow;
                } else {
                    ptsOffsetUs = 0;
                }
            }
            if (ptsOffsetUs != 0) {
                bufInfo.presentationTimeUs -= ptsOffsetUs;
            }

        }
        boolean isFirst = streamIndex == 0;

        // Codec-config output on stream 0 is stored rather than forwarded. This is the only place
        // spsBuffer is set. Key frames are not treated as key frames, and video is dropped, until
        // it has arrived.
        if (isFirst && (bufInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {

            spsBuffer = ByteBuffer.allocate(buf.remaining());
            byte[] sb = new byte[buf.remaining()];
            buf.duplicate().get(sb);
            // The bytes are copied through duplicate() so the position of the codec's buffer stays
            // unchanged. Reading from buf.position() with bufInfo.size assumes that the region
            // fits inside what remains.
            spsBuffer.put(sb, buf.position(), bufInfo.size);

            spsInfo = new MediaCodec.BufferInfo();
            spsInfo.set(bufInfo.offset, bufInfo.size, bufInfo.presentationTimeUs, bufInfo.flags);
            hasSps = true;
            // New codec config clears the cached audio-format check, so the next non-video frame
            // compares config.audioFormat again.
            audioIsAac = null;
            return;

        } else if (!isFirst && (bufInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {

            ppsBuffer = ByteBuffer.allocate(buf.remaining());
            byte[] pb = new byte[buf.remaining()];
            buf.duplicate().get(pb);
            ppsBuffer.put(pb, buf.position(), bufInfo.size);

            ppsInfo = new MediaCodec.BufferInfo();
            ppsInfo.set(bufInfo.offset, bufInfo.size, bufInfo.presentationTimeUs, bufInfo.flags);
            hasPps = true;
            return;
        }

        // In paused mode every frame goes straight to the listener, which needs a non-null
        // listener. A pending config buffer is sent once, just before the first frame of its
        // stream. The frame still goes on through the recording path below.
        if (config.pausedFlag) {
            if (isFirst && hasSps) {
                hasSps = false;
                listener.onBufferReady(streamIndex, frameIndex, spsBuffer, spsInfo);
            }
            if (!isFirst && hasPps) {
                hasPps = false;
                listener.onBufferReady(streamIndex, frameIndex, ppsBuffer, ppsInfo);
            }
            ByteBuffer bb = ByteBuffer.allocate(buf.remaining());
            byte[] b = new byte[buf.remaining()];
            buf.duplicate().get(b);
            bb.put(b, buf.position(), bufInfo.size);

            MediaCodec.BufferInfo bi = new MediaCodec.BufferInfo();
            bi.set(bufInfo.offset, bufInfo.size, bufInfo.presentationTimeUs, bufInfo.flags);

            listener.onBufferReady(streamIndex, frameIndex, bb, bi);
        } else {
            // When not paused, the config flags are set again whenever a buffer exists. A later
            // switch into paused mode then resends the config ahead of frames.
            if (!hasSps && spsBuffer != null) {
                hasSps = true;
            }
            if (!hasPps && ppsBuffer != null) {
                hasPps = true;
            }
        }

        // A key frame only counts once the stream 0 config exists. Before that, the recorder and
        // decoder cannot be primed.
        final boolean keyFrame = (spsBuffer != null) && ((bufInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0);

        if (keyFrame && isFirst) {

            if (recorder != null && config.streaming) {
                // The recorder is primed and started on a key frame only if it is not running or
                // has no config yet. This keeps a running stream from being restarted on every key
                // frame.
                if (!recorder.isRunning() || !recorder.hasSpsPps) {
                    recorder.storeSpsPps(spsBuffer);
                    recorder.startStream();  // normally stream will start here
                }
            }

            if (decoder != null && config.transcoding) {
                if (!decoder.running) {
                    decoder.setCsd0(spsBuffer);
                    decoder.startDecoding();
                }
            }
        }

        // With audio but no started video, the first non-video frame starts the recorder.
        // Otherwise audio-only sessions would never begin streaming.
        if (!isFirst && config.isCaptureAudio()
                && audioPipeline != null
                && recorder != null && config.streaming
                && !recorder.isRunning()) {
            recorder.startStream();  // stream will start here in case of audio-only
        }

        // While capturing video, stream 0 frames that arrive before any config are dropped.
        if (isFirst && spsBuffer == null && config.isCaptureVideo()) {
            return;
        }

        if (!isRecording() && !isVideoDecoding())
            return;

        // The first recorded frame fixes the time base in ms. captureContinuePts stores -1
        // instead, so with that option every timestamp is shifted by +1 ms rather than rebased to
        // zero.
        if (baseTimeMs == 0) {
            baseTimeMs = config.captureContinuePts ? -1 : bufInfo.presentationTimeUs / 1000;
            cameraRecording = true;
        }

        if (isFirst && decoder != null && isVideoDecoding()) {

            byte[] video = new byte[buf.remaining()];
            buf.duplicate().get(video);

            Frame bufi = new Frame();
            bufi.data = ByteBuffer.allocate(buf.remaining());
            bufi.data.put(video, buf.position(), bufInfo.size);
            bufi.flags = (bufInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
            // Timestamps are relative to baseTimeMs and clamped at 0. This means frames from
            // before the base never carry negative times.
            bufi.ts = (bufInfo.presentationTimeUs / 1000) - baseTimeMs;
            if (bufi.ts < 0) {
                bufi.ts = 0;
            }

            if (decoder.running) {
                decoder.frameQueue.add(bufi);
            }
        }

        if (isFirst) {
            byte[] video = new byte[buf.remaining()];
            buf.duplicate().get(video);

            if (isRecording()) {

                Frame vdat = new Frame();
                vdat.data = ByteBuffer.allocate(buf.remaining());
                vdat.data.put(video, buf.position(), bufInfo.size);
                vdat.flags = (bufInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
                vdat.ts = (bufInfo.presentationTimeUs / 1000) - baseTimeMs;
                if (vdat.ts < 0) {
                    vdat.ts = 0;
                }

                recorder.lastVideoTimeMs = vdat.ts;
                recorder.videoSamples.add(vdat);
            }
        } else {

            // The AAC check is cached in a Boolean. null means "not checked since the last
            // config".
            if (audioIsAac == null) {
                audioIsAac = config.audioFormat.equals(MediaFormat.MIMETYPE_AUDIO_AAC);
            }

            byte[] non_video = null;
            // Only the AAC path copies the bytes. The other path reads buf.array(), which needs an
            // array-backed buffer and ignores its position.
            if (audioIsAac) {
                non_video = new byte[buf.remaining()];
                buf.duplicate().get(non_video);
            }

            // The audio offset is set once per recording, to half the gap between the first audio
            // frame and the video base. Worked example: audio first at 1,400 ms with a base of
            // 1,000 gives an offset of 200, so that frame is written at 200 ms. A result of 0 is
            // stored as -1, so the check does not run again.
            if (audioOffsetMs == 0) {
                audioOffsetMs = config.captureContinuePts ? -1 : ((bufInfo.presentationTimeUs / 1000) - baseTimeMs) / 2;
                if (audioOffsetMs == 0) {
                    audioOffsetMs = -1;
                }
            }
            long audioTsMs = (bufInfo.presentationTimeUs / 1000) - baseTimeMs - audioOffsetMs;
            if (audioTsMs < 0) {
                audioTsMs = 0;
            }

            if (isRecording()) {
                AudioFrame adat = new AudioFrame();
                adat.data = ByteBuffer.allocate(bufInfo.size);
                if (audioIsAac) {
                    adat.data.put(non_video, bufInfo.offset, bufInfo.size);
                } else {
                    adat.data.put(buf.array(), buf.arrayOffset(), bufInfo.size);
                }
                adat.timeMs = audioTsMs;
                recorder.audioSamples.add(adat);
            }
        }

        // The duration is measured on the elapsed-realtime clock from startTimeMs, not from frame
        // timestamps.
        if (SystemClock.elapsedRealtime() - lastStatusTimeMs > 500) {          // update at most twice per second
            lastStatusTimeMs = SystemClock.elapsedRealtime();
            reportDuration(lastStatusTimeMs - startTimeMs);
        }
    }

    @Override
    public final void onEncoderEvent(int event) {
        // Event 0 while Started asks the handler thread to restart recording. cameraRecording is
        // cleared first, otherwise startCameraRecord2 would bail out.
        if (event == 0) {
            if (getState() == CaptureState.Started) {
                cameraRecording = false;
                Message msg = handler.obtainMessage();
                msg.arg1 = CaptureHandler.MSG_RESTART_RECORDING;
                handler.sendMessage(msg);
            }
        }
    }

    public final void reportDuration(long duration) {
        durationMs = duration;
        if (listener != null) {
            listener.onError(CaptureEvent.CAP_TIME.code);
        }
    }

    public final synchronized int open(CaptureConfig config, EncoderCallback listener) {

        // openPending is cleared here, so the layout listener below is never registered from this
        // method.
        openPending = false;

        log.info("=>open " + this);

        setState(CaptureState.Opening);

        if (config != null) {
            this.config = new CaptureConfig(config);
        }
        loadCameraProfiles();
        this.config.logState();

        this.listener = listener;
        prepareRender();

        if (openPending) {
            getViewTreeObserver().addOnGlobalLayoutListener(new PreviewLayoutListener(this));
        }

        // build pipeline
        log.info("=open: capture source: " + this.config.ppMode);
        if (this.config.ppMode == CaptureConfig.PreprocessMode.PP_MODE_OFFSCREEN_SURFACE.value) {
            offscreenPipeline = new OffscreenSurfaceRenderer(context, this.config, this, this.listener);
        }

        CameraSessionFactory factory = CameraSessionFactory.instance();
        try {
            // A factory failure puts the view back into Closed and returns -1. Nothing built
            // before this point is released.
            cameraSession = factory.create();
        } catch (IOException e) {
            e.printStackTrace();
            log.error("<=open err -1" + this);
            setState(CaptureState.Closed);
            return -1;
        }

        if (this.config.isCaptureAudio()) {
            audioPipeline = new AudioEncoderCore(context, this.config, this, this.listener);
        }

        setState(CaptureState.Opened);

        log.info("<=open " + this);

        return 0;
    }

    public final synchronized void start() {

        if (getState() == CaptureState.Started)
            return;

        log.info("=>start");

        if (audioPipeline != null) {
            audioPipeline.startRecording();
        }

        startCameraRecord2();
        setState(CaptureState.Started);

        log.info("<=start");
    }

    public CaptureConfig getConfig() {
        return this.config;
    }

    public long getDuration() {
        return durationMs;
    }

    public CaptureState getState() {
        return state;
    }

    public final boolean isRecording() { return recorder != null && recorder.isRunning(); }

    public int getStreamStatus() {
        return streamStatus;
    }

    public SurfaceView getSurfaceView() {
        return previewView;
    }

    public void setVideoEnable(boolean enabled) {
        videoEnabled = enabled;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {

        if (previewView != null) {
            previewView.requestRender();
        } else {    // offscreen rendering by camera
            if (offscreenPipeline != null && offscreenView != null && offscreenPipeline.glSurfaceCreated) {
                offscreenView.requestRender();

            } else {
                if (offscreenPipeline != null) {
                    offscreenPipeline.handler.post(new FrameUpdateTask(offscreenPipeline));
                }
            }
        }
    }

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        log.debug("=surfaceChanged holder=" + holder + " format=" + format + " width=" + width + " height=" + height);
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        log.debug("=surfaceCreated holder=" + holder);
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        log.debug("=surfaceDestroyed holder=" + holder);
    }

    public final synchronized void startCameraRecord2() {

        // Recording never starts twice. With video it also waits for MSG_SURFACE_READY, which
        // calls this method again once the surface exists.
        if (getState() == CaptureState.Closed)
            return;

        boolean isVideo = config.isCaptureVideo();
        if (cameraRecording) {
            log.error("isCameraRec false");
            return;
        }

        if (isVideo && !surfaceReady) {
            log.warn("<=startCameraRecord isSurfaceReady surface is not ready yet");
            return;
        }

        durationMs = 0;
        updateMaxDuration();
        startTimeMs = SystemClock.elapsedRealtime();
        lastStatusTimeMs = SystemClock.elapsedRealtime();
        log.info("=>startCameraRecord()");

        // Time bases are cleared so the first frame of the new recording sets them again,
        // including the -1 "unmeasured" PTS offset.
        baseTimeMs = 0;
        audioOffsetMs = 0;
        ptsOffsetUs = -1;
        streamStatus = -1;

        createSessionDir(context);
        CameraSession.resetSegmentNumber();

        if (config.streaming) {
            if (recorder == null) {
                recorder = new Recorder();
            }
        } else {
            if (recorder != null) {
                recorder.stop();
            }
            recorder = null;
        }

        if (config.transcoding) {
            // The decoder is only created for hardware-decode transcoding. Other trans types leave
            // it null.
            if (decoder == null && config.transType == CaptureConfig.TransType.VT_HW_DEC) {
                decoder = new VideoTranscoder(config, listener);
            }
        } else {
            if (decoder != null) {
                decoder.stop();
            }
            decoder = null;
        }

        StreamSystem stream = cameraSession.stream;

        if (stream != null && isVideo) {

            stream.torchEnabled = config.torchEnabled;

            if (previewRenderer != null) {
                previewRenderer.setEncoderPause(config.videoBitrate);
                previewRenderer.setEncoderResume(config.videoFramerate);
                previewRenderer.recordingRequested = true;
            }

            if (offscreenPipeline != null) {
                offscreenPipeline.setEncoderPause(config.videoBitrate);
                offscreenPipeline.setEncoderResume(config.videoFramerate);
                offscreenPipeline.handler.post(new StartRecordTask(offscreenPipeline));
            }

            cameraRecording = true;
            log.info("<=startCameraRecord()");
            return;
        }

        // Audio-only capture counts as recording once an audio pipeline exists.
        if (audioPipeline != null) {
            cameraRecording = true;
        }
    }

    public final synchronized void stop() {

        if (getState() == CaptureState.Closing || getState() == CaptureState.Closed)
            return;

        log.info("=>stop");
        setState(CaptureState.Stopped);

        // Passing the current stopped value means the preview state does not change, so the
        // preview is not reconfigured.
        stopCameraRecord(stopped);
        if (audioPipeline != null) {
            audioPipeline.release();
        }

        // The codec config is dropped so that a later start waits for fresh config before frames
        // go out.
        spsBuffer = null;
        spsInfo = null;
        hasSps = false;
        ppsBuffer = null;
        ppsInfo = null;
        hasPps = false;

        log.info("<=stop");
    }

    public final synchronized void stopCameraRecord(boolean stopPreview) {

        if (getState() == CaptureState.Closing || getState() == CaptureState.Closed)
            return;

        boolean isVideo = config.isCaptureVideo();

        // The && binds tighter than the ||, so this branch runs with an offscreen pipeline even
        // when there is no preview view.
        if (previewView != null && previewRenderer != null || offscreenPipeline != null) {

            boolean previewStateChanged = stopPreview != stopped;
            stopped = stopPreview;

            cameraRecording = false;

            if (cameraSession == null) {
                return;
            }

            if (previewStateChanged) {
                cameraSession.reconfigure();
            }

            if (previewRenderer != null) {
                previewRenderer.stopRecordingInternal();
            }

            if (offscreenPipeline != null) {
                offscreenPipeline.handler.post(new StopRecordTask(offscreenPipeline));
            }

            if (cameraSession != null) {
                cameraSession.stopRecord();
            }

            // reset stream

            if (getState() != CaptureState.Started) {
                if (recorder != null) {
                    recorder.stop();
                }
                if (decoder != null) {
                    decoder.stop();
                }

                spsBuffer = null;
            }

            StreamSystem stream = cameraSession.stream;
            if (stream == null)
                return;

            stream.torchEnabled = config.torchEnabled;

            // stopPreview set to true restarts the preview at the saved size. False pauses the
            // preview and reports that the surface was destroyed.
            if (previewStateChanged) {
                if (stopPreview) {
                    if (previewRenderer != null) {
                        previewRenderer.setPreviewSize(previewWidth, previewHeight);
                    }
                    try {
                        stream.preparePreview();
                    } catch (Exception e) {
                        log.error("stopCameraRecord err:" + e);
                    }
                } else {
                    stream.stopPreview();                               //pause preview
                }
            }

            if (!stopPreview && listener != null) {
                listener.onError(CaptureEvent.CAP_SURFACE_DESTROYED.code);
            }

        } else if (!isVideo && (audioPipeline != null)) {

            cameraRecording = false;

            if (getState() != CaptureState.Started) {
                if (recorder != null) {
                    recorder.stop();
                }
                if (decoder != null) {
                    decoder.stop();
                }
            }
        }
    }


    public enum CaptureState {
        Opening(0),
        Opened(1),
        Started(2),
        Paused(3),
        Stopped(4),
        Closing(5),
        Closed(6);

        /**
         * These are lookups from code to constant, built once when the class loads.
         */
        public static final HashMap byCode = new HashMap();


        static {
            for (CaptureState ev : CaptureState.values()) {
                byCode.put(ev.code, ev);
            }
        }

        public final int code;

        private CaptureState(int code) {
            this.code = code;
        }
    }

    public enum CaptureEvent {
        CAP_OPENED(100),
        CAP_STARTED(101),
        CAP_STOPPED(102),
        CAP_CLOSED(103),
        CAP_ERROR(104),
        CAP_TIME(105),
        CAP_SURFACE_CREATED(106),
        CAP_SURFACE_DESTROYED(107),
        CAP_PREVIEW_START_FAILED(108),
        CAP_SURFACE_CHANGED(109);

        public static final HashMap byCode = new HashMap();


        static {
            for (CaptureEvent ev : CaptureEvent.values()) {
                byCode.put(ev.code, ev);
            }
        }

        public final int code;

        private CaptureEvent(int code) {
            this.code = code;
        }
    }

    public final class CaptureHandler extends Handler {

        private static final int MSG_UPDATE_PREVIEW = 1244;
        private static final int MSG_RESTART_RECORDING = 1243;
        private static final int MSG_SURFACE_READY = 1242;

        @Override
        public final void handleMessage(Message msg) {

            switch (msg.arg1) {

                case MSG_UPDATE_PREVIEW:

                    SurfaceTexture surfaceReplace = (SurfaceTexture) msg.obj;

                    StreamSystem streamSystem = cameraSession.stream;
                    if (streamSystem != null && surfaceReplace != null) {
                        // The session is only switched when it already has a different texture.
                        // The listener is attached again in either case.
                        if (streamSystem.surfaceTexture != null && streamSystem.surfaceTexture != surfaceReplace) {
                            streamSystem.updatePreview(surfaceReplace);
                        }

                        surfaceReplace.setOnFrameAvailableListener(CaptureView.this); // request preview update
                    } else {
                        log.warn("<= updatePreview error NPE stream=" + streamSystem
                                + " surfaceTexture=" + surfaceReplace);
                    }

                    if (listener != null) {
                        listener.onError(CaptureEvent.CAP_SURFACE_CHANGED.code);
                    }
                    break;

                case MSG_RESTART_RECORDING:

                    // Restarts only go on for streaming or transcoding sessions that are still
                    // Started.
                    if (getState() == CaptureState.Started && (config.streaming || config.transcoding)) {
                        startCameraRecord2();
                    }
                    break;

                case MSG_SURFACE_READY:

                    SurfaceTexture surface = (SurfaceTexture) msg.obj;

                    previewWidth = 0;
                    previewHeight = 0;

                    if (previewView != null) {

                        // For a non-zero orientation, the view's width and height are swapped to
                        // give the preview size.
                        previewWidth = (config.videoOrientation == 0) ? previewView.getWidth() : previewView.getHeight();
                        previewHeight = (config.videoOrientation == 0) ? previewView.getHeight() : previewView.getWidth();
                        log.info("=cameraSurfaceReady surface aspect prevW=" + previewWidth + " prevH=" + previewHeight);

                    } else if (previewView == null) {

                        previewWidth = config.getVideoWidth();
                        previewHeight = config.getVideoHeight();
                    }

                    if (previewRenderer != null) {
                        previewRenderer.setPreviewSize(previewWidth, previewHeight);
                    }

                    // start/restart preview

                    stopped = false;

                    surface.setOnFrameAvailableListener(CaptureView.this);
                    if (cameraSession != null && cameraSession.stream != null) {
                        cameraSession.stream.setSurfaceTexture(surface);
                    }

                    surfaceReady = true;
                    try {
                        if (!stopped) {
                            stopCameraRecord(true);
                            if (listener != null) {
                                listener.onError(CaptureEvent.CAP_SURFACE_CREATED.code);
                            }
                        }
                    } catch (RuntimeException e) {
                        if (listener != null) {
                            listener.onError(CaptureEvent.CAP_PREVIEW_START_FAILED.code);
                        }
                    }
                    // If capture was already Started, recording is forced to start again on the
                    // new surface.
                    if (getState() == CaptureState.Started) {
                        cameraRecording = false;
                        startCameraRecord2();
                    }
                    break;
            }
        }
    }

    public final class Recorder extends StreamThread {

        public AudioStreamer fileWriter = null;
        public ByteBuffer spsPps = null;
        public boolean hasSpsPps = false;
        public long videoBaseMs = 0;
        public long audioBaseMs = 0;
        public long lastVideoTimeMs = 0;
        public int audioTrack = -1;

        public CopyOnWriteArrayList<Frame> videoSamples = new CopyOnWriteArrayList<>();
        public CopyOnWriteArrayList<AudioFrame> audioSamples = new CopyOnWriteArrayList<>();
        public SessionTiming timing = new SessionTiming();
        public int frameCount = 0;

        public final synchronized void storeSpsPps(ByteBuffer sps) {
            log.debug("video sps/pps");
            // The buffer is rewound so the whole config is copied whatever its position was. sps
            // itself is read to its limit.
            sps.rewind();
            spsPps = ByteBuffer.allocate(sps.remaining());
            spsPps.put(sps);
            hasSpsPps = true;
        }

        /**
         * Drains the queued frames while running and sends them to the link's datagram side
         * (config.dlCodec) as type-0 RTP: video (PT 96) through the streamer's data sender, cut to its
         * buffer limit, SPS/PPS before each key frame; audio (PT 100) through its control sender.
         */
        @Override
        public void run() {
            AudioStreamer streamer = new AudioStreamer(config.mtu);
            streamer.controlSender.setPayloadType((byte) 100);
            for (UdpStreamSender sender : new UdpStreamSender[]{streamer.dataSender, streamer.controlSender}) {
                sender.outputSink = config.dlCodec;
                sender.flags = config.norvivexFlags;
                sender.timestamp = config.norvivexSessionId;
                sender.writeLongBytes(config.norvivexSessionId, sender.headerOffset + 8, sender.headerOffset + 12);
            }
            streamer.started = true;
            fileWriter = streamer;
            // a capture closed while started (close stops the recorder only once stopped) ends it too
            while (isRunning() && state != CaptureState.Closed) {
                if (!videoSamples.isEmpty()) {
                    Frame frame = videoSamples.remove(0);
                    if (frame.flags && spsPps != null) {
                        send(streamer.dataSender, streamer.bufferLimit, spsPps, frame.ts * 90);
                    }
                    send(streamer.dataSender, streamer.bufferLimit, frame.data, frame.ts * 90);
                } else if (!audioSamples.isEmpty()) {
                    AudioFrame frame = audioSamples.remove(0);
                    send(streamer.controlSender, streamer.bufferLimit, frame.data, frame.timeMs * 48);
                } else {
                    SystemClock.sleep(5);
                }
            }
            streamer.stop();
        }

        /** One queued buffer (filled up to its position) as datagrams of at most limit payload bytes, the last one marked. */
        private void send(UdpStreamSender sender, int limit, ByteBuffer data, long rtpTime) {
            byte[] bytes = new byte[data.position()];
            data.duplicate().flip().get(bytes);
            int payload = sender.headerOffset + 12;
            sender.writeLongBytes(rtpTime, sender.headerOffset + 4, sender.headerOffset + 8);
            for (int offset = 0; offset < bytes.length; offset += limit) {
                int length = Math.min(limit, bytes.length - offset);
                if (offset + length == bytes.length) {
                    sender.setMarker();
                }
                System.arraycopy(bytes, offset, sender.packet, payload, length);
                sender.send(payload + length);
            }
        }
    }

    public final class SessionTiming {
        public boolean ptsFromDevice = true;
        public int bitrate = 0;
        public int extraWidth = 0;
        public int initialBitrate = 0;
        public int frameRate = 0;
        public int maxFrameRate = 0;
        public int videoFrames = 0;
        public int audioFrames = 0;
        public long startRealtimeMs = 0;
        public long lastRealtimeMs = 0;

        public SessionTiming() {
            // A videoBitrateMode of -1 means the device's timestamps are used. The audio bitrate
            // only counts when audio is captured.
            ptsFromDevice = (config.videoBitrateMode == -1);
            bitrate = config.videoBitrate;
            extraWidth = config.isCaptureAudio() ? config.audioBitrate : 0;
            initialBitrate = bitrate;
            lastRealtimeMs = startRealtimeMs = SystemClock.elapsedRealtime();
            frameRate = config.videoFramerate;
            maxFrameRate = config.videoFramerate;
        }
    }
}
