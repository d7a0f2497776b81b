/*
 * Builds the list of format-specific scanners that a ResolverConfig asks for and fans each reset,
 * scan and tick out to them in order: iBeacon, then Eddystone, then secure-profile. The list is
 * filled only in the constructor, so with no matching type or region it stays empty and each
 * forward does nothing. The iBeacon and Eddystone sources live on the SourceProvider; each is
 * created once under the provider's lock and then reused by later composites built on the same
 * provider.
 */
package app.ble2;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.Set;

import beacon.BeaconRegion;
import beacon.BeaconType;
import beacon.KontaktBeacon;
import config.ResolverConfig;
import app.eddystone.EddystoneDiscoverer;
import beacon.ibeacon.IBeaconScanner;
import app.beacon.EddystoneRegion;
import app.beacon.IBeaconRegion;
import app.scan.EventSink;
import scan.ScanListener;
import secure.KontaktSecureScanner;
import app.beacon10.BeaconCache;
import app.beacon10.EddystoneSource;
import app.beacon10.IBeaconSource;
import source.SourceProvider;

public final class ScannerComposite implements ScanListener {

    public final ArrayList<ScanListener> scanners = new ArrayList<>();

    public ScannerComposite(ResolverConfig config,
                            EventSink sink, SourceProvider sourceProvider) {
        final Set<BeaconRegion> regions = config.getBeaconRegions();

        // Because && binds tighter than ||, the iBeacon scanner is added when its type is enabled,
        // or when iBeacon regions are set and none of them is IBeaconRegion.EVERYWHERE. The
        // Eddystone test below has the same shape.
        if (config.beaconTypes.contains(BeaconType.IBEACON)
                || !regions.isEmpty() && !regions.contains(IBeaconRegion.EVERYWHERE)) {
            final BeaconCache cache = sourceProvider.getCache();
            final IBeaconSource iBeaconSource;
            // the iBeacon source is created lazily and shared through the provider
            synchronized (sourceProvider) {
                if (sourceProvider.iBeaconSource == null) {
                    sourceProvider.iBeaconSource = new IBeaconSource(sourceProvider.context,
                            sourceProvider.apiClient, sourceProvider.config);
                }
                iBeaconSource = sourceProvider.iBeaconSource;
            }
            scanners.add(new IBeaconScanner(config, sink, cache, iBeaconSource));
        }

        Set<KontaktBeacon> eddystoneRegions = config.getEddystoneRegions();
        if (config.beaconTypes.contains(BeaconType.EDDYSTONE)
                || !eddystoneRegions.isEmpty() && !eddystoneRegions.contains(EddystoneRegion.EVERYWHERE)) {
            final BeaconCache cache = sourceProvider.getCache();
            final EddystoneSource eddystoneSource;
            // the Eddystone source is created lazily and shared through the provider
            synchronized (sourceProvider) {
                if (sourceProvider.eddystoneSource == null) {
                    sourceProvider.eddystoneSource = new EddystoneSource(sourceProvider.context,
                            sourceProvider.apiClient, sourceProvider.config);
                }
                eddystoneSource = sourceProvider.eddystoneSource;
            }
            scanners.add(new EddystoneDiscoverer(sink, config, cache, eddystoneSource));
        }

        // The secure-profile scanner depends only on the enabled types, never on regions.
        if (config.beaconTypes.contains(BeaconType.KONTAKT_SECURE)) {
            final BeaconCache cache = sourceProvider.getCache();
            scanners.add(new KontaktSecureScanner(config, sink, cache));
        }

    }

    @Override
    public void forwardReset() {
        for (ScanListener scanner : scanners) {
            scanner.forwardReset();
        }
    }

    @Override
    public void forwardScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        for (ScanListener scanListener : scanners) {
            scanListener.forwardScan(device, rssi, scanRecord);
        }
    }

    /**
     * Only ticks are serialized on this object; scans and resets are forwarded without the lock.
     */
    @Override
    public synchronized void forwardTick(long timestamp) {
        for (ScanListener scanListener : scanners) {
            scanListener.forwardTick(timestamp);
        }
    }
}
