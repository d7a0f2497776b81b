/*
 * A scanned beacon extended with Eddystone identifiers, a URL and a telemetry frame, ordered
 * against other Eddystone beacons.
 */
package beacon;

import telemetry2.Telemetry;

public interface EddystoneBeacon extends Comparable<EddystoneBeacon>, ScannedBeacon {
    String getNamespace();

    String getInstanceId();

    String getUrl();

    String getUid();

    String getEid();

    Telemetry getFrame();
}
