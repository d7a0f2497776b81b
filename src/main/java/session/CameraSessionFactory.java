package session;

import android.content.Context;
import android.view.Surface;

import java.io.IOException;

import app.capture.CaptureConfig;
import camera.StreamSystem;
import camera.stream.LegacyVideoStream;
import camera.stream.StreamConfig;

/**
 * Builds the capture session from what the capture view sets on the shared instance (context,
 * capture settings, stream settings, preview target) and keeps the session being built, which the
 * camera stream reads its settings from while it is constructed ([current]).
 */
public final class CameraSessionFactory {

    private static final CameraSessionFactory INSTANCE = new CameraSessionFactory();
    private static CameraSession currentSession = new CameraSession();

    public Context context;
    public CaptureConfig config;
    public int frameRate;
    public Surface previewSurface;
    public int textureId = -1;
    public Surface surface;
    public int source;
    public StreamConfig streamConfig;

    public static CameraSessionFactory instance() {
        return INSTANCE;
    }

    /** The session built last (or being built). */
    public static CameraSession current() {
        return currentSession;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setStreamConfig(StreamConfig streamConfig) {
        this.streamConfig = streamConfig;
    }

    /** Builds a session with a camera stream facing the configured camera. */
    public CameraSession create() throws IOException {
        CameraSession session = new CameraSession();
        session.captureConfig = config;
        currentSession = session;
        LegacyVideoStream camera = new LegacyVideoStream(config.cameraFacing, context);
        camera.session = session;
        if (streamConfig != null) {
            camera.config = streamConfig.clone();
        }
        camera.surface = surface;
        session.controller = camera;
        session.stream = new StreamSystem(camera);
        return session;
    }
}
