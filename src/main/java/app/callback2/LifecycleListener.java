/*
 * Declares open, close, flush, reset and retry callbacks with no arguments.
 */
package app.callback2;

public interface LifecycleListener {

    void open();

    void close();

    void flush();

    void reset();

    void retry();
}
