/*
 * Declares connect, disconnect, pauseScan and resumeScan callbacks with no arguments.
 */
package app.callback2;

public interface ErrorListener {

    void connect();

    void disconnect();

    void pauseScan();

    void resumeScan();
}
