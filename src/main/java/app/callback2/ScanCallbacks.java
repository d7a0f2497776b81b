/*
 * Declares start, stop and pause callbacks with no arguments.
 */
package app.callback2;

public interface ScanCallbacks {

    void start();

    void stop();

    void pause();
}
