/*
 * Runs one frame step of an OffscreenSurfaceRenderer on the thread executing it. If that thread
 * differs from the one last recorded, it rebuilds the surface inline, tells the listener, flags
 * encoder setup and skips drawing this round. Otherwise it latches the newest frame and feeds the
 * encoder, without any GlProgram draw.
 */
package app.camera.render;

import android.graphics.SurfaceTexture;

import app.capture.CaptureView;

/**
 * Updates the offscreen texture with the latest frame and passes it on to the encoder.
 */
public final class FrameUpdateTask implements Runnable {

    public final OffscreenSurfaceRenderer owner;

    public FrameUpdateTask(OffscreenSurfaceRenderer owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (OffscreenSurfaceRenderer.isEglContextChanged(owner)) {
            OffscreenSurfaceRenderer.createSurface(owner);
            // notify listener about new SurfaceTexture
            if (owner.listener != null) {
                SurfaceTexture texture = owner.getSurfaceTexture();
                owner.config.getVideoWidth();
                owner.config.getVideoWidth();
                ((CaptureView) owner.listener).onPreviewSurfaceChanged(texture);
            }

            // Set so the next recording frame passes this thread's EGL context to the encoder.
            owner.pendingEncoderSetup = true;
            return;
        }

        SurfaceTexture sTex = owner.getSurfaceTexture();
        if (sTex == null) {
            return;
        }

        // draw phase
        sTex.updateTexImage();
        owner.outputSurface.c();

        OffscreenSurfaceRenderer.drawFrameToEncoders(owner);
    }
}
