/*
 * Runnable idle check: on each run it compares TimeProvider.now() with lastTime, and whenever the
 * gap exceeds timeoutMillis it notifies the listener with key and lastTime.
 */
package com.norvivex.flex.service.connection.local;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.TimeProvider;

public final class IdleTimeoutTask implements Runnable {

    public final TimeoutListener listener;

    // Variables
    public       int  key;
    public       long lastTime;
    public       long timeoutMillis;

    public IdleTimeoutTask(final int key, final TimeoutListener listener) {
        this.key = key;
        this.listener = listener;

        timeoutMillis = 15 * 1000;
    }

    @Override
    public final void run() {
        final long currTime = TimeProvider.now();

        // Strict test: at the 15000 ms default, a gap of exactly 15000 ms does not fire.
        if (currTime - lastTime > timeoutMillis) {
            listener.onTimeout(key, lastTime);
        }
    }
}
