package session;

import android.content.Context;

import app.capture.CaptureConfig;

/**
 * Base of the camera streams a capture session drives: the context, the capture settings the
 * stream was built with, the session that owns it and the stream's diagnostics object.
 */
public abstract class BaseCameraSession {

    public Context context;
    /** The capture settings of the session; the stream reads facing, filter and mode from here. */
    public CaptureConfig captureConfig;
    /** The session that owns this stream; closed when the stream shuts down. */
    public CameraSession session;
    public Object diagnostics;

    public BaseCameraSession(Context context) {
        this.context = context;
    }

    /** Stops the camera output without releasing the stream. */
    public abstract void stop();

    /** The settings a reconfigure applies next: the same field the stream reads, [captureConfig]. */
    public CaptureConfig getPendingConfig() {
        return captureConfig;
    }

    public void setPendingConfig(CaptureConfig config) {
        this.captureConfig = config;
    }
}
