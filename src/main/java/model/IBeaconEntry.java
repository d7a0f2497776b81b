package model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One iBeacon lookup result: the scanned id it answers (sourceId), the id it resolved to, the
 * beacon's unique id and the other ids (aliases) the same beacon is known under.
 */
public final class IBeaconEntry {

    public final IBeaconId sourceId;
    public final IBeaconId resolvedId;
    public final String uniqueId;
    public final List<IBeaconId> aliases;

    public IBeaconEntry(final Builder iBuilder) {
        sourceId = iBuilder.sourceId;
        resolvedId = iBuilder.resolvedId;
        uniqueId = iBuilder.uniqueId;
        aliases = Collections.unmodifiableList(new ArrayList<IBeaconId>(iBuilder.aliases));
    }

    /**
     * Fields are set directly by the lookups before {@code new IBeaconEntry(builder)}.
     */
    public static final class Builder {
        public final List<IBeaconId> aliases = new ArrayList<IBeaconId>();
        public String uniqueId;
        public IBeaconId sourceId;
        public IBeaconId resolvedId;
    }
}
