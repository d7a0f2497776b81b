package proximity;

import java.util.UUID;

/**
 * Proximity UUIDs of the beacon regions. ANY is the beacons' default proximity UUID, the one the
 * "Everywhere" regions stand for (its first and last bytes form EddystoneRegion's namespace).
 */
public final class ProximityUuids {

    public static final UUID ANY = UUID.fromString("f7826da6-4fa2-4e98-8024-bc5b71e0893e");

    private ProximityUuids() {
    }
}
