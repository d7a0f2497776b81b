package app.beacon10;

import beacon.ScannedBeacon;

/**
 * Base of the per-type beacon sources (iBeacon and Eddystone): the load
 * state of the beacon cache they resolve against, and the scanner that feeds them.
 */
public abstract class BeaconSource {

    /**
     * Load state of the beacon cache, as the cache reports it; INITIALIZING until it has loaded.
     */
    public volatile CacheState cacheState = CacheState.INITIALIZING;

    /**
     * The scanner feeding this source; each scanner sets itself here when it is created.
     */
    public Discoverer discoverer;

    /**
     * Resolves one scanned beacon against this source's beacon cache and returns what the
     * consumers of the scan get for it. Each source type does this with its own resolver and
     * cache records, which this part of the program does not hold; hence abstract here.
     */
    public abstract Object process(ScannedBeacon beacon);

    /**
     * A scanner that hands the beacons it sees to a BeaconSource.
     */
    public interface Discoverer {
    }
}
