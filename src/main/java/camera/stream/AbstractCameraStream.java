/*
 * Drives a preview from an external CameraController, an android.hardware.Camera (ppMode -1 or 4)
 * or a MediaProjection virtual display (ppMode 1). The constructor reads the capture config from
 * the current session factory, then either picks a hardware camera or registers a display
 * listener. preparePreview opens and starts the chosen source, stopPreview and stop halt it, and
 * shutdown releases everything. Fields are public and shared with ProjectionCallback, which clears
 * mediaProjection and the virtual display when the projection ends. In mode 1, setSurfaceTexture
 * may run before or after the display exists.
 */
package camera.stream;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import app.capture.CameraController;
import app.capture.StateCallback;
import app.capture.TaggedLogger;
import session.BaseCameraSession;
import session.CameraSession;
import session.CameraSessionFactory;

public abstract class AbstractCameraStream extends BaseCameraSession {


    /**
     * Shared static logger; ProjectionCallback and ZoomLogger also write through it.
     */
    public static TaggedLogger LOG = new TaggedLogger("VideoStream", 2);
    /**
     * Per-instance copy of StreamConfig.DEFAULT; its width and height size the virtual display and
     * the buffer wrapped in setSurfaceTexture.
     */
    public StreamConfig config;
    public SurfaceCallback surfaceCallback;
    public SurfaceHolder surfaceHolder;
    public SurfaceTexture surfaceTexture;
    /**
     * Read only when preparePreview configures a hardware camera: true requests torch flash, false
     * requests off, and only on cameras that report a flash mode.
     */
    public boolean torchOn;
    public Camera camera;
    /**
     * Index passed to Camera.open; stays 0 unless selectCamera finds a matching camera.
     */
    public int cameraId;
    /**
     * Filled by selectCamera; its orientation and facing drive the rotation math in
     * preparePreview, which dereferences it without a null check.
     */
    public Camera.CameraInfo cameraInfo;
    /**
     * When non-null, preparePreview and stopPreview work through this controller instead of a
     * hardware camera or virtual display.
     */
    public CameraController pipeline;
    /**
     * Density source for the virtual display; filled from the default display only in the
     * constructor's ppMode 1 branch.
     */
    public DisplayMetrics metrics;
    public DisplayManager displayManager;
    public VirtualDisplay virtualDisplay;
    public DisplayManager.DisplayListener displayListener;
    public MediaProjectionManager projectionManager;
    public MediaProjection mediaProjection;
    public ProjectionCallback projectionCallback;
    public int resultCode;
    public Intent resultData;
    /**
     * Output surface: handed to the virtual display in mode 1, or wrapping surfaceTexture for the
     * external controller.
     */
    public Surface surface;
    /**
     * Virtual display size, copied from config when the display is created.
     */
    public int height;
    public int width;

    /**
     * cameraFacing is only a fallback, because selectCamera replaces it with
     * captureConfig.cameraFacing whenever a capture config exists.
     */
    public AbstractCameraStream(int cameraFacing, Context context) {
        super(context);
        this.config = StreamConfig.DEFAULT.clone();
        this.surfaceCallback = null;
        this.surfaceHolder = null;
        this.surfaceTexture = null;
        this.torchOn = false;
        this.cameraId = 0;
        this.cameraInfo = null;
        this.pipeline = null;
        this.metrics = new DisplayMetrics();
        this.displayManager = null;
        this.virtualDisplay = null;
        this.displayListener = null;
        this.projectionManager = null;
        this.mediaProjection = null;
        // Starts at RESULT_OK, the only value preparePreview accepts for the virtual-display path,
        // alongside non-null resultData.
        this.resultCode = Activity.RESULT_OK;
        this.resultData = null;
        this.surface = null;
        LOG.verbose(new StringBuilder("=VideoStream manufacturer=").append(android.os.Build.MANUFACTURER).append(" model=").append(android.os.Build.MODEL).toString());
        String manufacturer = android.os.Build.MANUFACTURER;
        String model = android.os.Build.MODEL;
        if (manufacturer != null && model != null && manufacturer.toLowerCase(Locale.ENGLISH).contains("samsung") && model.toLowerCase(Locale.ENGLISH).contains("sm-c101")) {
            LOG.info("Samsung S4 Zoom!");
        }
        // captureConfig must be set before the switch and before selectCamera, since both read it;
        // ppMode values other than -1, 1 and 4 leave the stream with no camera and no display
        // listener.
        this.captureConfig = CameraSessionFactory.current().captureConfig;
        switch (this.captureConfig.ppMode) {
            case -1: /* PP_MODE_CAMERA */
            case 4: /* PP_MODE_OFFSCREEN_SURFACE */
                selectCamera(cameraFacing);
                return;
            case 1: /* PP_MODE_VIRTUAL_DISPLAY */
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                wm.getDefaultDisplay().getMetrics(this.metrics);
                // Tracks one display: the first display added claims displayId, removing that id
                // frees the slot, and a change to the attached display marks it detached and
                // fetches it again from displayManager.
                this.displayListener = new DisplayManager.DisplayListener() {
                    public boolean attached = false;
                    public int displayId = -1;

                    @Override
                    public final void onDisplayAdded(int displayId) {
                        AbstractCameraStream.LOG.debug("onDisplayAdded id=" + displayId);
                        if (!this.attached && this.displayId == -1) {
                            this.attached = true;
                            this.displayId = displayId;
                        }
                    }

                    @Override
                    public final void onDisplayRemoved(int displayId) {
                        AbstractCameraStream.LOG.debug("onDisplayRemoved id=" + displayId);
                        if (this.displayId == displayId) {
                            this.attached = false;
                            this.displayId = -1;
                        }
                    }

                    @Override
                    public final void onDisplayChanged(int displayId) {
                        AbstractCameraStream.LOG.debug("onDisplayChanged id=" + displayId);
                        if (this.displayId == displayId) {
                            if (this.attached) {
                                this.attached = false;
                                AbstractCameraStream.this.displayManager.getDisplay(displayId);
                            }
                        }
                    }
                };
                this.displayManager = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
                // A null handler means callbacks arrive on the calling thread's looper.
                this.displayManager.registerDisplayListener(this.displayListener, null);
                return;
            default:
                return;
        }
    }

    @Override
    public final synchronized void stop() {
        switch (this.captureConfig.ppMode) {
            case -1: /* PP_MODE_CAMERA */
            case 4: /* PP_MODE_OFFSCREEN_SURFACE */
                LOG.verbose("=>stop() mCamera=" + this.camera);
                if (this.camera != null) {
                    try {
                        this.camera.reconnect();
                    } catch (Exception e) {
                        LOG.error(e.getMessage() != null ? e.getMessage() : "unknown error");
                    }
                    this.camera.stopPreview();
                }
                LOG.verbose("<=stop() mCamera=" + this.camera);
                return;
            default:
                return;
        }
    }

    /**
     * Does nothing unless a projection exists and no display has been made yet, so repeated
     * preparePreview calls reuse the first display; the display may be created with a null
     * surface, which setSurfaceTexture later swaps in.
     */
    public final void createVirtualDisplay() {
        if (this.mediaProjection != null && this.virtualDisplay == null) {
            this.width = this.config.width;
            this.height = this.config.height;
            android.media.cts.DensityLog.debug(new StringBuilder("createVirtualDisplay WxH (px): ").append(this.width).append("x").append(this.height).append(", dpi: "), this.metrics.densityDpi, LOG);
            this.virtualDisplay = this.mediaProjection.createVirtualDisplay("MyVirtualDisplay", this.width, this.height, this.metrics.densityDpi, DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION, this.surface, null, null);
        }
    }

    /**
     * The field is nulled after release, so a second call, e.g. from ProjectionCallback and then
     * stopPreview, only logs.
     */
    public final void destroyVirtualDisplay() {
        LOG.debug("destroyVirtualDisplay");
        if (this.virtualDisplay != null) {
            LOG.debug("destroyVirtualDisplay release");
            this.virtualDisplay.release();
            this.virtualDisplay = null;
        }
    }

    /**
     * IOException comes only from the hardware-camera path; there, any RuntimeException or
     * IOException releases and nulls the camera before rethrowing, so a retry opens it afresh.
     */
    public final void preparePreview() throws IOException {
        LOG.debug("PREPARE_PREVIEW");
        // The external controller path ignores ppMode entirely and returns before the mode switch.
        if (this.pipeline != null) {
            this.pipeline.open();
            this.pipeline.setCallback(new StateCallback() {});
            if (this.surfaceHolder != null) {
                this.pipeline.setPreviewSurface(this.surfaceHolder.getSurface());
            }
            // Maps the required width to a fixed preview size: up to 640 gives 640x480, 641 to 720
            // gives 720x480, anything larger gives 1280x720. A 1280x720 video at orientation 0 has
            // requiredWidth 1280 and gets 1280x720; at orientation 90 it uses the height 720 and
            // gets 720x480.
            int requiredWidth = this.captureConfig.videoOrientation == 0 ? this.captureConfig.getVideoWidth() : this.captureConfig.getVideoHeight();
            int h = 480;
            int w = 640;
            if (requiredWidth > 640) {
                if (requiredWidth <= 720) {
                    w = 720;
                } else {
                    w = 1280;
                    h = 720;
                }
            }
            // The texture buffer is sized to the chosen preview dimensions, and its surface is
            // passed after the holder's, so when both exist the controller receives the texture
            // surface last.
            if (this.surfaceTexture != null) {
                this.surfaceTexture.setDefaultBufferSize(w, h);
                this.surface = new Surface(this.surfaceTexture);
                this.pipeline.setPreviewSurface(this.surface);
            }
            this.pipeline.setPreviewSize(w, h);
            this.pipeline.startCameraPreview();
            return;
        }
        switch (this.captureConfig.ppMode) {
            default:
                return;
            case 1: /* PP_MODE_VIRTUAL_DISPLAY */
                // Needs resultCode RESULT_OK and non-null resultData before a projection can be
                // obtained.
                if (this.resultCode != Activity.RESULT_OK || this.resultData == null) {
                    throw new RuntimeException("ResultCode != Activity.RESULT_OK, you have to ask permission first!");
                }
                // stopPreview destroys only the display and keeps the projection, so a later call
                // just rebuilds the display; ProjectionCallback.onStop nulls the projection, which
                // forces a new one here.
                if (this.mediaProjection != null) {
                    LOG.info("The media projection is already gotten");
                    createVirtualDisplay();
                    return;
                }
                LOG.info("Get media projection with the existing permission");
                MediaProjection projection = this.projectionManager.getMediaProjection(this.resultCode, this.resultData);
                // The callback is registered before the field is set and is unregistered in
                // shutdown.
                this.projectionCallback = new ProjectionCallback(this);
                projection.registerCallback(this.projectionCallback, null);
                this.mediaProjection = projection;
                createVirtualDisplay();
                return;
            case -1: /* PP_MODE_CAMERA */
            case 4: /* PP_MODE_OFFSCREEN_SURFACE */
                // The camera is opened lazily: one still held from an earlier call is reused and
                // only given new parameters.
                if (this.camera == null) {
                    LOG.verbose(new StringBuilder("CameraID=").append(this.cameraId).toString());
                    this.camera = Camera.open(this.cameraId);
                    this.camera.setErrorCallback(new Camera.ErrorCallback() {
                        @Override
                        public final void onError(int error, Camera camera) {
                            // Camera errors are only logged; for codes other than 100 and 1, the
                            // media-server status kept in CameraSession chooses the message.
                            if (error == 100 || error == 1) {
                                AbstractCameraStream.LOG.error("Media server died ! error=" + error);
                            } else if (CameraSession.mediaServerStatus > 100) {
                                AbstractCameraStream.LOG.error("Error with the camera: " + error + " Media server died");
                            } else {
                                AbstractCameraStream.LOG.error("Error unknown with the camera: " + error);
                            }
                        }
                    });
                    this.camera.setZoomChangeListener(new ZoomLogger());
                }
                Camera.Parameters params = this.camera.getParameters();
                LOG.error(new StringBuilder("camera parameters: ").append(params.flatten()).toString());
                try {
                    List<String> supportedFocusModes = params.getSupportedFocusModes();
                    // Continuous-video focus is applied only when the camera lists it; otherwise
                    // the current focus mode stays.
                    if (supportedFocusModes != null && supportedFocusModes.contains("continuous-video")) {
                        params.setFocusMode("continuous-video");
                        LOG.verbose("=prepare_preview set Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO mode");
                        this.camera.setParameters(params);
                    } else {
                        LOG.verbose("=prepare_preview set Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO mode does not supported");
                    }
                    // A null flash mode means the camera reports no flash, so torchOn is ignored
                    // there.
                    if (params.getFlashMode() != null) {
                        params.setFlashMode(this.torchOn ? "torch" : "off");
                        this.camera.setParameters(params);
                    }
                    int cameraOffset = this.cameraInfo.orientation;
                    LOG.verbose("CameraInfo orientation=" + cameraOffset + " mConfig.getVideoOrientation()=" + this.captureConfig.videoOrientation);
                    // Parameters are read again so this copy carries the focus and flash settings
                    // already applied.
                    Camera.Parameters parameters = this.camera.getParameters();
                    WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
                    Display display = wm.getDefaultDisplay();
                    int rotation = display.getRotation();
                    int degrees = 0;
                    // Unlisted rotation values leave degrees at 0.
                    switch (rotation) {
                        case Surface.ROTATION_0:
                            degrees = 0;
                            break;
                        case Surface.ROTATION_90:
                            degrees = 90;
                            break;
                        case Surface.ROTATION_180:
                            degrees = 180;
                            break;
                        case Surface.ROTATION_270:
                            degrees = 270;
                            break;
                    }
                    // Preview orientation offsets the sensor angle by the screen rotation and is
                    // mirrored for the front camera unless cameraFilter is 1, and for the back
                    // camera only when it is 1. E.g. back camera with offset 90 and rotation 90
                    // gives (90-90+360)%360 = 0; front camera with offset 270, rotation 0 and
                    // filter not 1 gives 270, then (360-270)%360 = 90.
                    int displayRotation = 0;
                    int rotate = 0;
                    if (this.cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        displayRotation = (cameraOffset + degrees) % 360;
                        if (this.captureConfig.cameraFilter != 1) {
                            displayRotation = (360 - displayRotation) % 360;
                        }
                    } else {
                        displayRotation = ((cameraOffset - degrees) + 360) % 360;
                        if (this.captureConfig.cameraFilter == 1) {
                            displayRotation = (360 - displayRotation) % 360;
                        }
                    }
                    this.camera.setDisplayOrientation(displayRotation);
                    // The rotation stored in the parameters uses the same sums without mirroring:
                    // back camera with offset 90 and rotation 0 gives 90, front camera with offset
                    // 270 and rotation 90 gives (270+360+90)%360 = 0.
                    if (this.cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                        rotate = (cameraOffset + 360 + degrees) % 360;
                    } else {
                        rotate = ((cameraOffset + 360) - degrees) % 360;
                    }
                    LOG.verbose("CameraInfo displayRotation=" + displayRotation + " degrees=" + degrees + " cameraRotationOffset=" + cameraOffset + " rotate=" + rotate);
                    // Only videoOrientation 90 yields portrait; every other value, including 270,
                    // is sent as landscape.
                    parameters.set("orientation", this.captureConfig.videoOrientation == 90 ? "portrait" : "landscape");
                    parameters.setRotation(rotate);
                    this.camera.setParameters(parameters);
                    Camera.Parameters parameters2 = this.camera.getParameters();
                    List<Camera.Size> cam_preview_sizes = parameters2.getSupportedPreviewSizes();
                    if (cam_preview_sizes != null && cam_preview_sizes.size() > 0) {
                        String sizes = "getSupportedPreviewSizes=";
                        // The target aspect is width over height in the video's orientation, e.g.
                        // 1280x720 at orientation 0 gives about 1.778.
                        double d = this.captureConfig.videoOrientation == 0 ? this.captureConfig.getVideoWidth() : this.captureConfig.getVideoHeight();
                        double targetAspectRatio = d / (this.captureConfig.videoOrientation == 0 ? this.captureConfig.getVideoHeight() : this.captureConfig.getVideoWidth());
                        int bestWidth = 0;
                        int bestHeight = 0;
                        int backupWidth = 0;
                        int backupHeight = 0;
                        // largest size with the target aspect ratio, else the largest one that fits
                        for (Camera.Size size : cam_preview_sizes) {
                            sizes = sizes + " " + size.width + "x" + size.height + ";";
                            // Zero-height sizes are skipped to avoid dividing by zero. Both
                            // candidates must be no wider than requiredWidth, and ties on width go
                            // to the later entry. The backup stops updating once an aspect match
                            // exists, since it is used only when none does.
                            if (size.height >= 1) {
                                int requiredWidth = this.captureConfig.videoOrientation == 0 ? this.captureConfig.getVideoWidth() : this.captureConfig.getVideoHeight();
                                double aspectRatio = (double) size.width / size.height;
                                if (bestWidth <= size.width && size.width <= requiredWidth && Math.abs(targetAspectRatio - aspectRatio) < 0.001d) {
                                    bestWidth = size.width;
                                    bestHeight = size.height;
                                }
                                if (bestWidth == 0 && backupWidth <= size.width && size.width <= requiredWidth) {
                                    backupWidth = size.width;
                                    backupHeight = size.height;
                                }
                            }
                        }
                        // E.g. for 1280x720 with sizes 1920x1080, 1280x720 and 640x480 the match
                        // is 1280x720; with only 1024x768 and 640x480 the backup 1024x768 is used;
                        // if every size is wider than requiredWidth both stay 0 and the camera
                        // keeps its current preview size.
                        if (bestWidth == 0) {
                            bestWidth = backupWidth;
                            bestHeight = backupHeight;
                        }
                        LOG.verbose("=prepare_preview cam_preview_sizes=" + sizes);
                        if (bestWidth > 0) {
                            LOG.verbose("=prepare_preview surface aspect setPreviewSize=" + bestWidth + "x" + bestHeight + " aspect=" + targetAspectRatio);
                            parameters2.setPreviewSize(bestWidth, bestHeight);
                            this.camera.setParameters(parameters2);
                        }
                    }
                    // Video sizes are only logged, not applied.
                    List<Camera.Size> cam_video_sizes = parameters2.getSupportedVideoSizes();
                    if (cam_video_sizes != null && cam_video_sizes.size() > 0) {
                        String sizes = "getSupportedVideoSizes=";
                        for (Camera.Size size : cam_video_sizes) {
                            sizes = sizes + " " + size.width + "x" + size.height + ";";
                        }
                        LOG.verbose("=prepare_preview cam_video_sizes=" + sizes);
                    }
                    LOG.debug("mSurfaceHolder=" + this.surfaceHolder + " mSurfaceTexture=" + this.surfaceTexture);
                    // Holder and texture are both attached when both are set, holder first.
                    if (this.surfaceHolder != null) {
                        this.camera.setPreviewDisplay(this.surfaceHolder);
                    }
                    if (this.surfaceTexture != null) {
                        this.camera.setPreviewTexture(this.surfaceTexture);
                    }
                    this.camera.startPreview();
                    return;
                } catch (RuntimeException e) {
                    this.camera.release();
                    this.camera = null;
                    throw e;
                } catch (IOException e) {
                    this.camera.release();
                    this.camera = null;
                    throw e;
                }
        }
    }

    /**
     * stop and stopPreview halt and release the source before its surface and projection are torn
     * down. In camera modes the second stop finds the camera already nulled and only logs. Errors
     * from closing the session are caught and not rethrown.
     */
    public final void shutdown() {
        stop();
        stopPreview();
        if (this.displayManager != null) {
            this.displayManager.unregisterDisplayListener(this.displayListener);
        }
        if (this.surface != null) {
            this.surface.release();
            this.surface = null;
        }
        if (this.mediaProjection != null) {
            LOG.verbose("stop Virtual Display");
            this.mediaProjection.unregisterCallback(this.projectionCallback);
            this.mediaProjection.stop();
            this.mediaProjection = null;
        }
        if (this.projectionManager != null) {
            this.projectionManager = null;
        }
        stop();
        try {
            this.session.close();
        } catch (Exception e) {
        }
    }

    /**
     * An external camera from the capture config wins outright and leaves cameraId and cameraInfo
     * untouched; otherwise the config's facing overrides the argument.
     */
    public final void selectCamera(int cameraFacing) {
        if (this.captureConfig != null) {
            if (this.captureConfig.externalCamera != null) {
                this.pipeline = this.captureConfig.externalCamera;
                return;
            }
            cameraFacing = this.captureConfig.cameraFacing;
        }
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        int cameraCount = Camera.getNumberOfCameras();
        int i = 0;
        // With a single camera, that camera is chosen whatever its facing; otherwise the first
        // camera whose facing matches is taken.
        while (i < cameraCount) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraCount == 1) {
                this.cameraId = i;
                this.cameraInfo = cameraInfo;
                break;
            } else if (cameraInfo.facing == cameraFacing) {
                this.cameraId = i;
                this.cameraInfo = cameraInfo;
                break;
            } else {
                i++;
            }
        }
        // If nothing matched, cameraInfo falls back to the reused CameraInfo object, which holds
        // the last camera queried or defaults when there are none, so this path never leaves
        // cameraInfo null for preparePreview.
        if (this.cameraInfo == null) {
            this.cameraInfo = cameraInfo;
        }
        // For these two model names the sensor orientation is forced to 0, which removes the
        // sensor offset from the rotation math in preparePreview.
        if (android.os.Build.MODEL.equalsIgnoreCase("PNC380") || android.os.Build.MODEL.equalsIgnoreCase("PNC380S")) {
            if (this.cameraInfo != null) {
                this.cameraInfo.orientation = 0;
            }
        }
    }

    /**
     * Releases any previous output surface in every mode, but only ppMode 1 wraps the new texture,
     * sized from config, in a fresh surface, so surfaceTexture must be non-null there. An existing
     * virtual display is redirected to that surface; otherwise createVirtualDisplay picks it up
     * later.
     */
    public final void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
        LOG.debug(new StringBuilder("Set surfaceTexture ").append(this.surfaceTexture).append(" prevSurface: ").append(this.surface).toString());
        if (this.surface != null) {
            this.surface.release();
        }
        switch (this.captureConfig.ppMode) {
            case 1: /* PP_MODE_VIRTUAL_DISPLAY */
                LOG.debug("Wrap surface texture");
                this.surfaceTexture.setDefaultBufferSize(this.config.width, this.config.height);
                this.surface = new Surface(this.surfaceTexture);
                if (this.virtualDisplay != null) {
                    LOG.debug(new StringBuilder("Set surface ").append(this.surface).toString());
                    this.virtualDisplay.setSurface(this.surface);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Stops the external controller if there is one. Camera modes then release and null the
     * hardware camera, logging any error and clearing the field regardless; every other ppMode
     * destroys the virtual display and keeps the media projection.
     */
    public final void stopPreview() {
        if (this.pipeline != null) {
            this.pipeline.stopPreview();
        }
        switch (this.captureConfig.ppMode) {
            case -1: /* PP_MODE_CAMERA */
            case 4: /* PP_MODE_OFFSCREEN_SURFACE */
                if (this.camera != null) {
                    LOG.verbose("=stop_preview");
                    try {
                        this.camera.release();
                    } catch (Exception e) {
                        LOG.error(e.getMessage() != null ? e.getMessage() : "unknown error");
                    }
                    this.camera = null;
                    return;
                }
                return;
            default:
                destroyVirtualDisplay();
                return;
        }
    }
}
