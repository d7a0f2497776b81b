/*
 * Contract for adding StateListener instances to a scan source and removing them.
 */
package app.ble2;

import app.callback2.StateListener;

public interface MonitorSink {

    void register(StateListener listener);

    void unregister(StateListener listener);
}
