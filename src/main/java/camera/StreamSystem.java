package camera;

import android.graphics.SurfaceTexture;

import java.io.IOException;

import camera.stream.AbstractCameraStream;

/**
 * The preview side of a capture session as the capture view drives it: torch setting, preview
 * start and stop, and the surface texture the camera draws into.
 */
public final class StreamSystem {

    public final AbstractCameraStream camera;
    public boolean torchEnabled;
    /** The texture last handed to the camera. */
    public SurfaceTexture surfaceTexture;

    public StreamSystem(AbstractCameraStream camera) {
        this.camera = camera;
    }

    /** Starts the preview with the current torch setting. */
    public void preparePreview() throws IOException {
        camera.torchOn = torchEnabled;
        camera.preparePreview();
    }

    public void stopPreview() {
        camera.stopPreview();
    }

    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
        camera.setSurfaceTexture(surfaceTexture);
    }

    /** Moves the camera output onto a new preview texture. */
    public void updatePreview(SurfaceTexture surfaceTexture) {
        setSurfaceTexture(surfaceTexture);
    }
}
