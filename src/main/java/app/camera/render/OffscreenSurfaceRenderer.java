/*
 * Renders camera frames into an OutputSurface18 created through a dedicated handler thread, and
 * feeds them to one VideoEncoder. The constructor posts setup to that thread, blocks until the
 * surface and encoder exist, then hands the SurfaceTexture to the listener. renderThreadTid
 * remembers the thread that last touched the surface. When another thread draws, the surface is
 * rebuilt, the listener is told, and pendingEncoderSetup is set so the next recording frame passes
 * the current EGL context to the encoder. The task classes and the inner OffscreenGlRenderer work
 * directly on the public fields.
 */
package app.camera.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.cts.OutputSurface18;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.capture.CaptureApi;
import app.capture.CaptureConfig;
import app.capture.CaptureView;
import app.capture.EncoderCallback;
import app.capture.TaggedLogger;
import up.GlProgram;
import up.ShaderConfig;

/**
 * Renders camera frames into an offscreen surface owned by its own handler thread
 * and passes them on to the video encoder while recording.
 */
public final class OffscreenSurfaceRenderer {
    public static TaggedLogger LOG = new TaggedLogger(OffscreenSurfaceRenderer.class.getName(), 2);

    public Context context;
    public VideoEncoder encoder = null;
    /**
     * Set after a surface rebuild or recording start; the next frame drawn while recording passes
     * the current EGL context to the encoder and clears it.
     */
    public boolean pendingEncoderSetup = false;

    public CaptureConfig config;
    public CaptureApi listener;
    public EncoderCallback encoderSink;

    /**
     * Id of the thread that last created or used the surface, compared in isEglContextChanged.
     */
    public int renderThreadTid;
    public OutputSurface18 outputSurface = null;

    /**
     * Texture id of the current output surface, refreshed in each createSurface.
     */
    public int textureIdCur;

    public HandlerThread handlerThread;
    public Handler handler;
    public OffscreenGlRenderer glRenderer;
    /**
     * False while the output surface is being rebuilt or after close; getSurfaceTexture then
     * returns null.
     */
    public boolean surfaceReady = false;
    public boolean glSurfaceCreated = false;

    public OffscreenSurfaceRenderer(Context context, CaptureConfig config, CaptureApi vt, EncoderCallback encoderSink) {
        LOG.debug("=>OffscreenSurfaceRenderer()");
        this.context = context;
        this.config = new CaptureConfig(config);
        this.listener = vt;
        this.encoderSink = encoderSink;

        handlerThread = new HandlerThread(" OffscreenSurfaceRendererThread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        // wait for the posted task to complete
        final Object lock = new Object();
        // The flag covers the task finishing before wait starts and wakeups without notify. If the
        // wait is interrupted the constructor goes on, and encoder or outputSurface may still be
        // unset.
        final boolean[] done = new boolean[1];

        handler.post(new Runnable() {
            @Override
            public void run() {
                LOG.debug("=OffscreenSurfaceRenderer handler"
                        + " looper=" + Looper.myLooper()
                        + " looperMain=" + Looper.getMainLooper()
                        + " diff=" + (Looper.myLooper() != Looper.getMainLooper())
                );
                // Records the handler thread's id so later calls from this thread do not count as
                // a context change.
                renderThreadTid = Process.myTid();
                createSurface(OffscreenSurfaceRenderer.this); //run on this thread
                // The encoder is created on the handler thread after the surface exists.
                encoder = new VideoEncoder();
                encoder.setTextureId(outputSurface.d());
                synchronized (lock) {
                    done[0] = true;
                    lock.notifyAll();
                }
            }
        });

        synchronized (lock) {
            try {
                while (!done[0]) {
                    lock.wait();//released from another thread via lock.notifyAll()
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        // The listener gets whatever getSurfaceTexture returns, null if setup has not completed.
        if (listener != null) {
            ((CaptureView) listener).onCameraSurfaceReady(getSurfaceTexture());
        }

        LOG.debug("<=OffscreenSurfaceRenderer()");
    }

    /**
     * Forwards to the encoder; nothing happens while it is null.
     */
    public final void setEncoderPause(int value) {
        if (encoder != null) {
            encoder.setPaused(value);
        }
    }

    public final void setEncoderResume(int value) {
        if (encoder != null) {
            encoder.setResumed(value);
        }
    }

    // Returns true when called from another thread than the last one, i.e. with another EGL context
    public static boolean isEglContextChanged(OffscreenSurfaceRenderer rend) {
        final boolean result;
        // Also stores the caller's id, so only the first call from a new thread returns true. For
        // example, with 100 stored, a call from thread 200 returns true and stores 200; the next
        // call from 200 returns false.
        if (rend.renderThreadTid != Process.myTid()) {
            LOG.debug("=isEGLContextChanged tid prev=" + rend.renderThreadTid + " cur=" + Process.myTid());
            rend.renderThreadTid = Process.myTid();
            result = true;
        } else {
            result = false;
        }
        return result;
    }

    public static void createSurface(OffscreenSurfaceRenderer rend) {
        // Cleared first so getSurfaceTexture returns null while the old surface is replaced; the
        // new one is sized by the config's video width and height.
        rend.surfaceReady = false;
        if (rend.outputSurface != null) {
            rend.outputSurface.e();
        }
        LOG.info("=createSurface Build.VERSION.SDK_INT=" + Build.VERSION.SDK_INT);
        rend.outputSurface = new OutputSurface18(rend.config.getVideoWidth(), rend.config.getVideoHeight());
        rend.textureIdCur = rend.outputSurface.d();

        rend.surfaceReady = true;
    }

    /**
     * Feeds the current texture to the encoder only while its recording flag, read under its lock,
     * is true. That flag can only be true with a non-null encoder, which the unchecked calls below
     * rely on.
     */
    public static void drawFrameToEncoders(OffscreenSurfaceRenderer rend) {
        boolean recording = false;
        if (rend.encoder != null) {
            synchronized (rend.encoder.lock) {
                recording = rend.encoder.recording;
            }
        }
        if (recording) {
            if (rend.pendingEncoderSetup) {
                if (rend.encoder != null) {
                    LOG.debug("=frameUpdateEncoder textureIdCur=" + rend.textureIdCur);
                    // The first frame after a rebuild or start sends the EGL context current on
                    // the drawing thread.
                    rend.encoder.setEglContext(EGL14.eglGetCurrentContext());
                }
                rend.pendingEncoderSetup = false;
            }

            rend.encoder.setTextureId(rend.textureIdCur);
            rend.encoder.updateSurface(rend.getSurfaceTexture());
        }
    }

    /**
     * Returns null until surfaceReady is set and an output surface exists.
     */
    public final SurfaceTexture getSurfaceTexture() {
        if (!surfaceReady)
            return null;
        if (outputSurface == null)
            return null;
        return outputSurface.e;
    }

    /** Builds the GL renderer the offscreen view draws with and keeps it as [glRenderer]. */
    public final OffscreenGlRenderer createGLSurfaceViewRenderer() {
        // Each call replaces the previous renderer field without releasing its program.
        glRenderer = new OffscreenGlRenderer();
        return glRenderer;
    }

    /**
     * Clears glSurfaceCreated and releases the renderer's program, if any, before dropping the
     * renderer; with no renderer it only clears the flag.
     */
    public final void releaseGlRenderer() {
        glSurfaceCreated = false;

        if (glRenderer != null) {
            if (glRenderer.program != null) {
                glRenderer.program.release();
            }
            LOG.debug("<=releaseEglProgram");
        }
        glRenderer = null;
        LOG.debug("<=releaseGLSurfaceViewRenderer");
    }

    /**
     * GLSurfaceView renderer that draws the offscreen texture with a GlProgram on the view's GL
     * thread and then feeds the encoder the same frame.
     */
    public final class OffscreenGlRenderer implements GLSurfaceView.Renderer {
        public GlProgram program;
        public final float[] texMatrix = new float[16];
        /**
         * When true, the next drawn frame releases and rebuilds the program; createEglProgram
         * clears it.
         */
        public boolean programDirty = false;

        /**
         * Builds a program whose shader type follows config.cameraFilter: 1 gives 5, and bit 2 or
         * 4 gives 6 with the id and name picked by those bits; anything else gives 2. For example,
         * 6 gives 6 with both id and name.
         */
        public final void createEglProgram() {
            LOG.debug("=>createEglProgram");
            // cameraFilter 1: inbuilt filter; bits 2 and 4: camera filter using the id and the name
            boolean inbuiltFilter = config != null && config.cameraFilter == 1;
            boolean externalFilter = config != null && (config.cameraFilter & 6) != 0;

            String cameraId = "";
            String cameraName = "";
            int shaderType;

            if (inbuiltFilter) {
                shaderType = 5;
            } else if (externalFilter) {
                if ((config.cameraFilter & 2) != 0) {
                    cameraId = config.cameraId;
                }
                if ((config.cameraFilter & 4) != 0) {
                    cameraName = config.cameraName;
                }
                shaderType = 6;
            } else {
                shaderType = 2;
            }

            ShaderConfig shaderConfig = new ShaderConfig(shaderType, cameraId, cameraName);
            program = new GlProgram(shaderConfig);
            programDirty = false;
        }

        @Override
        public void onDrawFrame(GL10 gl10) {
            // The first call on the GL thread sees a thread id other than the handler's, so the
            // surface rebuild is posted to the handler thread and this frame is skipped.
            // createSurface leaves renderThreadTid at the GL thread's id, so later frames here
            // draw once surfaceReady is true again.
            if (isEglContextChanged(OffscreenSurfaceRenderer.this)) {
                surfaceReady = false;

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        createSurface(OffscreenSurfaceRenderer.this);
                        // notify listener about new SurfaceTexture
                        if (listener != null) {
                            SurfaceTexture texture = getSurfaceTexture();
                            config.getVideoWidth();
                            config.getVideoWidth();
                            ((CaptureView) listener).onPreviewSurfaceChanged(texture);
                        }

                        pendingEncoderSetup = true;
                    }

                });
                return;
            }

            // Null while the posted rebuild has not finished.
            SurfaceTexture sTex = getSurfaceTexture();
            if (sTex == null) {
                return;
            }

            // draw phase
            sTex.updateTexImage();
            sTex.getTransformMatrix(texMatrix);

            if (programDirty) {
                if (program != null) {
                    program.release();
                }
                LOG.debug("<=releaseEglProgram");
                createEglProgram();
            }
            // Draws with the current output texture before feeding the encoder.
            program.draw(textureIdCur, texMatrix);
            drawFrameToEncoders(OffscreenSurfaceRenderer.this);
        }

        @Override
        public void onSurfaceChanged(GL10 gl10, int width, int height) {
            LOG.debug("onSurfaceChanged. ignored");
        }

        @Override
        public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
            LOG.debug("=onSurfaceCreated"
                    + " looper=" + Looper.myLooper()
                    + " looperMain=" + Looper.getMainLooper()
                    + " diff=" + (Looper.myLooper() != Looper.getMainLooper())
            );
            // The program is built here on the GL thread; glSurfaceCreated is set only after it
            // exists.
            createEglProgram();
            glSurfaceCreated = true;
        }

    } // OffscreenGlRenderer
}
