package app.camera.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import java.nio.ByteBuffer;

import app.capture.CaptureApi;
import app.capture.CaptureConfig;
import app.capture.CaptureView;
import app.capture.EncoderCallback;
import up.GlProgram;
import up.ShaderConfig;

/**
 * H.264 encoder fed from the camera texture: on its own thread it shares the EGL context of the
 * renderer, draws each latched camera frame into the input surface of a MediaCodec encoder and
 * hands every encoded buffer to the capture view (stream 0, or 2 for the second encoder of
 * VT_RND_WND).
 */
public final class VideoEncoder {

    /** Held while the renderer latches and draws the texture the encoder reads. */
    public Object lock = new Object();
    /** True from start until stop. */
    public boolean recording = false;
    /** The capture settings of the running recording. */
    public CaptureConfig config;


    private HandlerThread thread;
    private Handler handler;
    private EncoderParams params;
    private MediaCodec codec;
    private Surface inputSurface;
    private EGLDisplay eglDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLContext eglContext = EGL14.EGL_NO_CONTEXT;
    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;
    private EGLConfig eglConfig;
    private GlProgram program;
    private int textureId = -1;
    private int frameIndex = 0;
    private int pausedValue = 0;
    private int resumedValue = 0;
    private final float[] texMatrix = new float[16];
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

    /** What one recording is started with. */
    public static final class EncoderParams {
        public final int width;
        public final int height;
        public final int bitrate;
        public final int framerate;
        public final int keyFrameInterval;
        public final EGLContext sharedContext;
        public final Context context;
        public final CaptureConfig config;
        public final CaptureApi listener;
        public final EncoderCallback sink;
        public final boolean second;

        public EncoderParams(int width, int height, int bitrate, int framerate, int keyFrameInterval,
                             EGLContext sharedContext, Context context, CaptureConfig config,
                             CaptureApi listener, EncoderCallback sink, boolean second) {
            this.width = width;
            this.height = height;
            this.bitrate = bitrate;
            this.framerate = framerate;
            this.keyFrameInterval = keyFrameInterval;
            this.sharedContext = sharedContext;
            this.context = context;
            this.config = config;
            this.listener = listener;
            this.sink = sink;
            this.second = second;
        }
    }

    /** The value the renderer passes when the encoder is paused (the config's bitrate). */
    public void setPaused(int value) {
        pausedValue = value;
    }

    /** The value the renderer passes when the encoder resumes (the config's frame rate). */
    public void setResumed(int value) {
        resumedValue = value;
    }

    public void setTextureId(int textureId) {
        this.textureId = textureId;
    }

    /** Starts the encoder thread and the codec with the given settings. */
    public void start(final EncoderParams params) {
        synchronized (lock) {
            if (recording) {
                return;
            }
            this.params = params;
            this.config = params.config;
            recording = true;
        }
        frameIndex = 0;
        thread = new HandlerThread("VideoEncoder");
        thread.start();
        handler = new Handler(thread.getLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    prepare(params);
                    if (params.sink != null) {
                        params.sink.onEncoderStarted();
                    }
                } catch (Exception e) {
                    release();
                    synchronized (lock) {
                        recording = false;
                    }
                    if (params.sink != null) {
                        params.sink.onError(-1);
                    }
                }
            }
        });
    }

    /** Ends the recording: drains the codec to its end of stream and frees codec and EGL state. */
    public void stop() {
        synchronized (lock) {
            if (!recording) {
                return;
            }
            recording = false;
        }
        final HandlerThread t = thread;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (codec != null) {
                    try {
                        codec.signalEndOfInputStream();
                        drain(true);
                    } catch (Exception ignored) {
                    }
                }
                release();
                t.quitSafely();
            }
        });
        thread = null;
    }

    /** Moves the encoder onto a new shared EGL context (the renderer's one was recreated). */
    public void setEglContext(final EGLContext sharedContext) {
        if (handler == null || !recording) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (codec == null) {
                    return;
                }
                releaseEgl();
                setUpEgl(sharedContext);
            }
        });
    }

    /** A new camera frame is latched in the texture: draws it into the codec and drains output. */
    public void updateSurface(SurfaceTexture surfaceTexture) {
        if (handler == null || !recording) {
            return;
        }
        final float[] matrix = new float[16];
        surfaceTexture.getTransformMatrix(matrix);
        final long timestampNs = surfaceTexture.getTimestamp();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (codec == null || eglSurface == EGL14.EGL_NO_SURFACE || textureId < 0) {
                    return;
                }
                drain(false);
                System.arraycopy(matrix, 0, texMatrix, 0, 16);
                synchronized (lock) {
                    draw();
                }
                EGLExt.eglPresentationTimeANDROID(eglDisplay, eglSurface, timestampNs);
                EGL14.eglSwapBuffers(eglDisplay, eglSurface);
            }
        });
    }

    private void prepare(EncoderParams params) throws Exception {
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", params.width, params.height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, params.bitrate);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, params.framerate);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, params.keyFrameInterval);
        codec = MediaCodec.createEncoderByType("video/avc");
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        inputSurface = codec.createInputSurface();
        codec.start();
        setUpEgl(params.sharedContext);
    }

    private void setUpEgl(EGLContext sharedContext) {
        eglDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        EGL14.eglInitialize(eglDisplay, version, 0, version, 1);
        int[] attribs = {
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
                EGLExt.EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        EGL14.eglChooseConfig(eglDisplay, attribs, 0, configs, 0, 1, count, 0);
        eglConfig = configs[0];
        int[] ctxAttribs = {EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE};
        eglContext = EGL14.eglCreateContext(eglDisplay, eglConfig,
                sharedContext != null ? sharedContext : EGL14.EGL_NO_CONTEXT, ctxAttribs, 0);
        eglSurface = EGL14.eglCreateWindowSurface(eglDisplay, eglConfig, inputSurface,
                new int[]{EGL14.EGL_NONE}, 0);
        EGL14.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext);
        program = new GlProgram(new ShaderConfig(2, "", ""));
    }

    private void draw() {
        GLES20.glViewport(0, 0, params.width, params.height);
        program.draw(textureId, texMatrix);
    }

    /** Hands every finished output buffer to the capture view; until end of stream when ending. */
    private void drain(boolean endOfStream) {
        int stream = params.second ? 2 : 0;
        while (true) {
            int index = codec.dequeueOutputBuffer(bufferInfo, endOfStream ? 10000 : 0);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream) {
                    return;
                }
            } else if (index >= 0) {
                ByteBuffer data = codec.getOutputBuffer(index);
                if (data != null && bufferInfo.size > 0 && params.listener != null) {
                    data.position(bufferInfo.offset);
                    data.limit(bufferInfo.offset + bufferInfo.size);
                    ((CaptureView) params.listener).onEncodedFrame(stream, frameIndex++, data, bufferInfo);
                }
                codec.releaseOutputBuffer(index, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            }
        }
    }

    private void release() {
        releaseEgl();
        if (codec != null) {
            try {
                codec.stop();
            } catch (Exception ignored) {
            }
            codec.release();
            codec = null;
        }
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
    }

    private void releaseEgl() {
        if (eglDisplay != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglMakeCurrent(eglDisplay, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            if (program != null) {
                program.release();
                program = null;
            }
            EGL14.eglDestroySurface(eglDisplay, eglSurface);
            EGL14.eglDestroyContext(eglDisplay, eglContext);
            EGL14.eglTerminate(eglDisplay);
        }
        eglDisplay = EGL14.EGL_NO_DISPLAY;
        eglContext = EGL14.EGL_NO_CONTEXT;
        eglSurface = EGL14.EGL_NO_SURFACE;
    }

}
