package beacon.ibeacon;

import config.ResolverConfig;

import app.scan.DeviceCache;

import app.beacon.IBeaconDevice;

import beacon.BeaconRegion;

import java.util.Set;

/**
 * A cache maintaining IBeacon objects, indexed by hashCode
 */
public final class IBeaconCache extends DeviceCache<IBeaconDevice>
{
    /** Leading bytes of the iBeacon manufacturer specific data */
    public static final byte[] IBEACON_PREFIX = new byte[]{0x4C, 0x00, 0x02, 0x15};
    /**
     * Regions are taken from the config once, when the cache is built.
     */
    public final Set<BeaconRegion> regions;

    public IBeaconCache(ResolverConfig config)
    {
        super(config);
        regions = config.getRegions();
    }
}
