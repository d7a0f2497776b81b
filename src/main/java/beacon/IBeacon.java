/*
 * A scanned beacon identified by a UUID plus major and minor numbers.
 */
package beacon;

import java.util.UUID;

public interface IBeacon extends Comparable<IBeacon>, ScannedBeacon {
    UUID getUuid();

    int getMajor();

    int getMinor();
}
