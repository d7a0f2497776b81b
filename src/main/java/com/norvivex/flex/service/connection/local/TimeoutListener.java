/*
 * Callback that receives the key of a timed-out entry and the lastTime its timeout was measured
 * from.
 */
package com.norvivex.flex.service.connection.local;

public interface TimeoutListener {

    void onTimeout(final int key, final long lastTime);
}
