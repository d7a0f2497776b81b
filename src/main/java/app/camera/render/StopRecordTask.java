/*
 * Stops the owner's encoder if present; unlike CloseEncodersTask it leaves the surface, GL
 * renderer and handler thread in place.
 */
package app.camera.render;

public final class StopRecordTask implements Runnable {
    public final OffscreenSurfaceRenderer owner;

    public StopRecordTask(OffscreenSurfaceRenderer owner) {
        this.owner = owner;
    }

    public void run() {
        OffscreenSurfaceRenderer.LOG.debug("=>stopRecord encoders");
        if (owner.encoder != null) {
            owner.encoder.stop();
        }
        OffscreenSurfaceRenderer.LOG.debug("<=stopRecord encoders");
    }
}
