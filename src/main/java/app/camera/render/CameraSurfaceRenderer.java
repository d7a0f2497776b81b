/*
 * Acts as the GLSurfaceView renderer for the camera preview and as the frame source for recording.
 * onSurfaceCreated picks a shader type from config.cameraFilter, builds the GlProgram, creates an
 * external texture wrapped in a SurfaceTexture and hands that to the listener; until then
 * surfaceTexture is null and onDrawFrame returns at once. Each onDrawFrame latches the newest
 * frame and advances the recording state machine driven by recordingRequested and recordState. It
 * passes the texture to the main encoder and, for VT_RND_WND, a second one, then refreshes the
 * shader if needed and draws the preview. setPreviewSize and stopRecordingInternal change fields
 * the draw loop reads.
 */
package app.camera.render;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.view.Surface;

import java.util.Objects;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.capture.CaptureApi;
import app.capture.CaptureConfig;
import app.capture.CaptureView;
import app.capture.EncoderCallback;
import app.capture.TaggedLogger;
import up.GlProgram;
import up.GlUtil;
import up.ShaderConfig;

/**
 * Renders the camera frames received through a {@link SurfaceTexture} with OpenGL ES 2.0
 * and passes them on to the video encoders while recording.
 */
public final class CameraSurfaceRenderer implements GLSurfaceView.Renderer {
    public static TaggedLogger LOG = new TaggedLogger("CameraSurfaceRenderer", 2);

    public Context context;
    public VideoEncoder encoder;
    /**
     * Created on the first recording start for VT_RND_WND and given the main encoder's lock
     * object; reset to null when a recording starts with any other trans type.
     */
    public VideoEncoder secondEncoder;//for only VT_RND_WND
    public CaptureConfig config;
    public CaptureApi listener;
    public GlProgram program;

    /**
     * -1 until the first drawn frame; any value other than 0 makes onDrawFrame re-derive the
     * shader type, after which it is set to 0.
     */
    public int filterMode;
    public int previewWidth;
    public int previewHeight;
    public int textureId;
    public EncoderCallback encoderSink;
    public boolean recordingRequested;//the intension to start recording
    /**
     * Starts at -1 and becomes 0 in onSurfaceCreated; onDrawFrame throws for any value outside 0,
     * 1 and 2.
     */
    public int recordState;//0:stopped, 1=recording, 2= temporarily blocked via pause
    /**
     * Set when the preview size or the shader config changes; onDrawFrame then calls setTexSize
     * with the preview size and clears it.
     */
    public boolean sizeChanged;
    /**
     * 4x4 texture transform, refilled from the SurfaceTexture on each drawn frame and passed to
     * program.draw.
     */
    public final float[] texMatrix = new float[16];

    public SurfaceTexture surfaceTexture;
    public Surface surface;
    /**
     * Points to the most recently constructed renderer; each constructor call overwrites it.
     */
    public static CameraSurfaceRenderer instance;

    public CameraSurfaceRenderer(Context context, CaptureConfig config, CaptureApi vt, EncoderCallback encoderSink) {
        encoder = new VideoEncoder();
        secondEncoder = null;
        this.context = context;
        instance = this;
        this.config = config;
        this.listener = vt;
        this.encoderSink = encoderSink;

        // -1 marks the texture id, recording state, preview size and filter mode as not yet set;
        // onSurfaceCreated, setPreviewSize and the first draw replace them.
        textureId = -1;
        recordState = -1;
        recordingRequested = false;

        sizeChanged = false;
        previewWidth = -1;
        previewHeight = -1;
        filterMode = -1;
    }

    /**
     * Forwards only to the main encoder; secondEncoder is not paused here. Does nothing when
     * encoder is null.
     */
    public final void setEncoderPause(int value) {
        if (encoder != null) {
            encoder.setPaused(value);
        }
    }

    /**
     * Like setEncoderPause, this forwards only to the main encoder.
     */
    public final void setEncoderResume(int value) {
        if (encoder != null) {
            encoder.setResumed(value);
        }
    }

    /**
     * Stores the preview size; in surface mode the size is applied to the shader right away.
     */
    public final void setPreviewSize(int width, int height) {
        LOG.debug("setCameraPreviewSize width=" + width + " height=" + height);
        this.previewWidth = width;
        this.previewHeight = height;
        sizeChanged = true;
        // 2: surface post-processing mode
        if (config.ppMode == CaptureConfig.PreprocessMode.PP_MODE_SURFACE.value && program != null) {
            // Applied at once only in surface mode with a program already built. Otherwise, for
            // example when called before onSurfaceCreated while program is still null, the flag
            // stays set and onDrawFrame applies the size.
            program.shaderConfig.setTexSize(width, height);
            sizeChanged = false;
        }
    }

    /**
     * Clears the request first so the next draw does not start a new recording. Only a recording
     * or paused renderer (state 1 or 2) stops both encoders, goes to state 0 and reports event 0
     * to the listener; when already stopped it only clears the request.
     */
    public final void stopRecordingInternal() {
        recordingRequested = false;
        if (recordState == 1 || recordState == 2) {
            LOG.debug("=>internalStopRecording");
            if (encoder != null) {
                encoder.stop();
            }
            if (secondEncoder != null) {
                secondEncoder.stop();
            }
            recordState = 0;
            if (listener != null) {
                ((CaptureView) listener).onEncoderEvent(0);
            }
            LOG.debug("<=internalStopRecording");
        }
    }

    /**
     * Runs on the GL thread for each frame. The SurfaceTexture is read once into a local so the
     * whole frame uses the same instance. The frame is latched, the recording state advanced and
     * the encoders fed; the preview is drawn only once a positive preview size is known.
     */
    @Override
    public final void onDrawFrame(GL10 unused) {
        SurfaceTexture sTex = surfaceTexture;
        if (sTex == null) {
            return;
        }
        if (encoder != null) {
            // Latching happens under the encoder's lock object, the same one held for the draw at
            // the end and shared with the second encoder.
            synchronized (encoder.lock) {
                sTex.updateTexImage();
            }
        } else {
            sTex.updateTexImage();
        }

        // With a pending request, state 0 starts the encoders and goes to 1, and state 2 resumes
        // by passing the current EGL context again and goes to 1; state 1 stays. Without a request
        // the state never changes here, so stopping happens only through stopRecordingInternal.
        if (recordingRequested) {
            switch (recordState) {
                case 0:
                    LOG.debug("START recording");
                    if (config.transType == CaptureConfig.TransType.VT_RND_WND) {
                        if (secondEncoder == null) {
                            secondEncoder = new VideoEncoder();
                            secondEncoder.lock = encoder.lock;
                        }
                        // The second encoder uses the trans size and the same bitrate times 1000;
                        // its last argument is true, while the main encoder's is false.
                        VideoEncoder.EncoderParams params = new VideoEncoder.EncoderParams(config.transWidth, config.transHeight, config.videoBitrate * 1000,
                                config.videoFramerate, config.videoKeyFrameInterval, EGL14.eglGetCurrentContext(), //EGLContext
                                context, config, listener, encoderSink, true);
                        secondEncoder.start(params);
                    } else {
                        // Null keeps the per-frame calls below to the main encoder only.
                        secondEncoder = null;
                    }

                    int resX = config.getVideoWidth();
                    int resY = config.getVideoHeight();
                    int kb_sec = 1000;
                    // videoBitrate is multiplied by 1000, so a config value of 4000 gives 4000000.
                    int bitrate = config.videoBitrate * kb_sec;

                    LOG.info("=>internalStartRecording resX=" + resX + " resY=" + resY + " bitrate=" + bitrate);

                    VideoEncoder.EncoderParams params = new VideoEncoder.EncoderParams(resX, resY,
                            bitrate, config.videoFramerate, config.videoKeyFrameInterval,
                            EGL14.eglGetCurrentContext(), //EGLContext
                            context, config, listener, encoderSink, false);
                    // Both start calls get the EGL context current on this GL thread.
                    encoder.start(params);

                    LOG.info("<=internalStartRecording OK");

                    recordState = 1;

                    if (listener != null) {
                        ((CaptureView) listener).onEncoderEvent(1);
                    }

                    break;

                case 2:
                    LOG.debug("RESUME recording");
                    if (encoder != null) {
                        // On resume the current EGL context is sent again before returning to
                        // state 1.
                        encoder.setEglContext(EGL14.eglGetCurrentContext());
                    }
                    if (secondEncoder != null) {
                        secondEncoder.setEglContext(EGL14.eglGetCurrentContext());
                    }
                    recordState = 1;
                    break;

                case 1:
                    break;

                default:
                    throw new RuntimeException("unknown status " + recordState);
            }
        } else {
            switch (recordState) {
                case 1:
                    break;

                case 0:
                    break;

                case 2:
                    break;

                default:
                    throw new RuntimeException("unknown status " + recordState);
            }
        }

        // While recording, the texture id and SurfaceTexture go to each encoder before the preview
        // draw, so encoders are fed even when the size check below skips the preview.
        if (recordState == 1) {
            if (encoder != null) {
                encoder.setTextureId(textureId);
            }
            if (secondEncoder != null) {
                secondEncoder.setTextureId(textureId);
            }
            if (encoder != null) {
                encoder.updateSurface(sTex);
            }
            if (secondEncoder != null) {
                secondEncoder.updateSurface(sTex);
            }
        }

        if (previewWidth <= 0 || previewHeight <= 0) {
            LOG.info("Drawing before incoming texture size set; skipping");
            return;
        }

        // Runs on the first drawn frame, since filterMode starts at -1. The shader type follows
        // config.cameraFilter: 1 gives 5, a value with bit 2 or 4 gives 6, anything else gives 2.
        // For example, 3 is not 1, so it gives 6 with only the camera id filled in.
        if (filterMode != 0) {
            LOG.debug("Updating filter to 0");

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

            // The ShaderConfig is swapped only when the type differs. The old one is released
            // first and the size flag is set so the new one gets the texture size. This step needs
            // program, which onSurfaceCreated builds.
            if (shaderType != program.shaderConfig.shaderType) {
                ShaderConfig shaderConfig = new ShaderConfig(shaderType, cameraId, cameraName);
                program.shaderConfig.release();
                program.shaderConfig = shaderConfig;
                sizeChanged = true;
            }
            filterMode = 0;
        }

        if (sizeChanged) {
            program.shaderConfig.setTexSize(previewWidth, previewHeight);
            sizeChanged = false;
        }

        // The preview draw sits inside the encoder check, so with a null encoder nothing is drawn;
        // it holds the same lock as the frame latch.
        if (encoder != null) {
            synchronized (encoder.lock) {//like syncronized(this)
                sTex.getTransformMatrix(texMatrix);
                program.draw(textureId, texMatrix);
            }
        }
    }

    /**
     * Sets the viewport to the full new surface and reports the existing SurfaceTexture to the
     * listener; the preview size is left to setPreviewSize.
     */
    @Override
    public final void onSurfaceChanged(GL10 unused, int width, int height) {
        LOG.debug("onSurfaceChanged " + width + "x" + height);
        unused.glViewport(0, 0, width, height);
        if (listener != null) {
            ((CaptureView) listener).onPreviewSurfaceChanged(surfaceTexture);
        }
    }

    /**
     * Runs on the GL thread when its EGL context is created. Any earlier recording state and
     * request are reset to stopped before a new program, texture and SurfaceTexture are made.
     */
    @Override
    public final void onSurfaceCreated(GL10 unused, EGLConfig config) {
        LOG.debug("onSurfaceCreated");
        recordingRequested = false;
        recordState = 0;
        // cameraFilter 1: inbuilt filter; bits 2 and 4: camera filter using the id and the name
        boolean inbuiltFilter = this.config != null && this.config.cameraFilter == 1;
        boolean externalFilter = this.config != null && (this.config.cameraFilter & 6) != 0;

        String cameraId = "";
        String cameraName = "";
        int shaderType;

        if (inbuiltFilter) {
            shaderType = 5;
        } else if (externalFilter) {
            if ((this.config.cameraFilter & 2) != 0) {
                cameraId = this.config.cameraId;
            }
            if ((this.config.cameraFilter & 4) != 0) {
                cameraName = this.config.cameraName;
            }
            shaderType = 6;
        } else {
            shaderType = 2;
        }

        ShaderConfig shaderConfig = new ShaderConfig(shaderType, cameraId, cameraName);
        program = new GlProgram(shaderConfig);

        // Set up the texture to receive the SurfaceTexture frames from the Camera
        shaderConfig = program.shaderConfig;
        // Throws NullPointerException if the program holds no shader config, before any texture is
        // generated.
        Objects.requireNonNull(shaderConfig);

        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GlUtil.checkGlError("glGenTextures");

        int texId = textures[0];

        GLES20.glBindTexture(shaderConfig.textureTarget, texId);
        GlUtil.checkGlError("glBindTexture " + texId);

        // Minification uses nearest and magnification linear filtering, with clamping on both
        // axes.
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_MIN_FILTER,
                GL10.GL_NEAREST);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_MAG_FILTER,
                GL10.GL_LINEAR);

        // Can't do mipmapping with camera source
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_WRAP_S,
                GL10.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GL10.GL_TEXTURE_WRAP_T,
                GL10.GL_CLAMP_TO_EDGE);
        GlUtil.checkGlError("glTexParameter");

        this.textureId = texId;

        // Camera frames arrive on this SurfaceTexture and are latched onto textureId in
        // onDrawFrame.
        surfaceTexture = new SurfaceTexture(textureId);

        // 2: surface post-processing mode
        if (this.config.ppMode == CaptureConfig.PreprocessMode.PP_MODE_SURFACE.value) {
            // The Surface wrapper is created only in surface post-processing mode.
            surface = new Surface(surfaceTexture);
        }

        if (listener != null) {
            ((CaptureView) listener).onCameraSurfaceReady(surfaceTexture);
        }
    }
}
