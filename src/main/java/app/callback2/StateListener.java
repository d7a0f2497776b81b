/*
 * Declares start, stop, pause and resume callbacks, plus one per ScanResult and one per failure
 * DiscoveryEvent.
 */
package app.callback2;

import app.scan.DiscoveryEvent;

import scanning.ScanResult;

public interface StateListener {

    void onStart();

    void onStop();

    void onPause();

    void onResume();

    void onResult(ScanResult result);

    void onFailure(DiscoveryEvent event);
}
