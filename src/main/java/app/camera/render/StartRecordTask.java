/*
 * Starts the owner's encoder at the config's video size, using the EGL context current on the
 * running thread. It sets pendingEncoderSetup so the next recording frame sends the context again;
 * nothing happens when the encoder is null.
 */
package app.camera.render;

import android.opengl.EGL14;

public final class StartRecordTask implements Runnable {
    public final OffscreenSurfaceRenderer owner;

    public StartRecordTask(OffscreenSurfaceRenderer owner) {
        this.owner = owner;
    }

    public void run() {
        OffscreenSurfaceRenderer.LOG.debug("=>startRecord encoders");

        if (owner.encoder != null) {
            // videoBitrate is multiplied by 1000, so 2500 gives 2500000.
            owner.encoder.start(new VideoEncoder.EncoderParams(owner.config.getVideoWidth(), owner.config.getVideoHeight(),
                    owner.config.videoBitrate * 1000, owner.config.videoFramerate, owner.config.videoKeyFrameInterval,
                    EGL14.eglGetCurrentContext(), owner.context, owner.config, owner.listener, owner.encoderSink, false));
            owner.pendingEncoderSetup = true;
        }

        OffscreenSurfaceRenderer.LOG.debug("<=startRecord encoders");
    }
}
