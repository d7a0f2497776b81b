/*
 * Lifecycle base class in which start and stop call the subclass hooks onStart and onStop only
 * when the running flag actually changes, so a repeated start or stop does nothing.
 */
package app.detection;

import app.analytics.Logger2;

public abstract class ManagedComponent {
    public volatile Boolean running = false;

    public final void start() {
        Logger2.debug("b", "start " + getClass().getSimpleName());
        synchronized (this.running) {
            if (!this.running) {
                onStart();
                // The flag is set only after onStart returns, so an exception thrown by onStart
                // leaves the component stopped.
                this.running = true;
            }
        }
    }

    public final void stop() {
        Logger2.debug("b", "stop " + getClass().getSimpleName());
        synchronized (this.running) {
            if (this.running) {
                onStop();
                this.running = false;
            }
        }
    }

    public abstract void onStart();

    public abstract void onStop();
}
