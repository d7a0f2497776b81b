/*
 * Runs the teardown of an OffscreenSurfaceRenderer: stops the encoder if present and clears
 * surfaceReady so getSurfaceTexture returns null. It then releases the GL renderer's program and
 * quits the handler thread safely, so messages already due still run but later ones are dropped.
 */
package app.camera.render;

import android.media.cts.OutputSurface18;

/**
 * Stops the encoder and releases the output surface and the GL renderer.
 */
public final class CloseEncodersTask implements Runnable {
    public final OffscreenSurfaceRenderer owner;

    public CloseEncodersTask(OffscreenSurfaceRenderer owner) {
        this.owner = owner;
    }

    public void run() {
        OffscreenSurfaceRenderer.LOG.debug("=>close encoders");
        if (owner.encoder != null) {
            owner.encoder.stop();
        }
        owner.surfaceReady = false;
        OutputSurface18 outputSurface = owner.outputSurface;
        if (outputSurface != null) {
            outputSurface.e();
        }
        owner.releaseGlRenderer();
        owner.handlerThread.quitSafely();
        OffscreenSurfaceRenderer.LOG.debug("<=close encoders");
    }
}
