/*
 * Turns raw Bluetooth advertisements into iBeacon devices and routes them into region enter,
 * discovery and update events. onDeviceScanned checks the enabled flag and the prefix, then parses
 * the record into the cache's shared serviceData map. It either refreshes a cached device, found
 * by a hash of address plus manufacturer data, or builds a new one from the 25 payload bytes. A
 * new object built from that device goes either to handleShuffledDevice or to the listener.
 * handleDevice, also reached through lostDevice, picks the first matching monitored region and
 * dispatches events through the event sink.
 */
package beacon.ibeacon;

import android.bluetooth.BluetoothDevice;

import config.ResolverConfig;

import app.scan.BaseDiscoverer;
import app.scan.DeviceCache;
import app.scan.DiscoveryEvent;
import app.scan.EventSink;
import app.scan.EventType;
import app.scan.ScanResponse;
import app.scan.ServiceDataType;

import app.eddystone.RequestUtil;

import app.beacon.IBeaconDevice;

import app.beacon10.BeaconCache;
import app.beacon10.BeaconSource;
import app.beacon10.IBeaconSource;

import app.kontakt.internal.ByteArrays;
import app.kontakt.internal.HashCodeBuilder;

import beacon.BeaconRegion;
import beacon.BeaconType;
import beacon.IBeacon;
import beacon.ScannedBeacon;

import com.kontakt.sdk.android.common.Proximity;
import log.Logger2;
import distance.AppTypeface;
import model.ScanPolicies;
import model.ScanPolicy;
import dispatch.EventDispatcher2;
import collection.DeviceSet;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * Discovers iBeacon devices and reports them per matching beacon region.
 */
public final class IBeaconScanner extends BaseDiscoverer implements BeaconSource.Discoverer
{
    public final RequestUtil matcher = new RequestUtil();
    public final IBeaconCache cache;
    public final IBeaconSource listener;

    public IBeaconScanner(ResolverConfig config, EventSink sink, BeaconCache beaconCache, IBeaconSource listener)
    {
        super(sink, config, config.getRegions(), Collections.unmodifiableList(config.filters), beaconCache);
        cache = new IBeaconCache(config);
        this.listener = listener;
        // The listener gets a back-reference to this scanner as soon as the scanner is
        // constructed.
        listener.discoverer = this;
    }

    @Override
    public void disable()
    {
        DeviceCache deviceCache = cache;
        // Only the first disable clears the cache; later calls go straight to shutting down the
        // listener and the base class.
        if (deviceCache.enabled)
        {
            deviceCache.enabled = false;
            deviceCache.devices.clear();
            Objects.requireNonNull(deviceCache.scanPolicy);
        }
        listener.shutdown();
        super.disable();
    }

    @Override
    public void lostDevice(Object object)
    {
        handleDevice((IBeacon) object);
    }

    @Override
    public void onDeviceScanned(BluetoothDevice device, int rssi, byte[] eir)
    {
        // Once the cache is disabled, every advertisement is dropped unparsed.
        if (!cache.enabled)
            return;

        // iBeacon advertisements carry the prefix at offset 5
        if (!ByteArrays.matchesAt(eir, IBeaconCache.IBEACON_PREFIX, 5))
            return;

        String.format("Parsing iBeacon: %s", device.getAddress());
        EnumSet levels = Logger2.levels;
        // serviceData is reused across scans, so it is emptied first; otherwise entries from an
        // earlier advertisement would survive into a record that lacks them.
        cache.serviceData.clear();
        cache.parse(eir, cache.serviceData);
        if (cache.serviceData.size() == 0)
            return;
        byte[] manufacturerData = (byte[]) cache.serviceData.get(ServiceDataType.IBEACON_MANUFACTURER_SPECIFIC_DATA);
        // The offsets used below assume exactly 25 bytes: bytes 4 to 19 hold the UUID, 20 to 21
        // major, 22 to 23 minor, and 24 tx power.
        if (manufacturerData == null || manufacturerData.length != 25)
            return;

        final IBeaconDevice parsed;
        HashCodeBuilder hashCodeBuilder = cache.hashCodeBuilder;
        // The key mixes the address with the whole manufacturer payload, so the same address
        // advertising a different major or minor lands on a different cache entry.
        hashCodeBuilder.appendAddress(device.getAddress());
        hashCodeBuilder.appendData((byte[]) cache.serviceData.get(ServiceDataType.IBEACON_MANUFACTURER_SPECIFIC_DATA));
        int hashCode = hashCodeBuilder.toHashCode();
        // On a hit, only distance, rssi, proximity and timestamp are updated in place; identity
        // fields parsed on first sight are kept.
        IBeaconDevice beacon = (IBeaconDevice) cache.devices.get(hashCode);
        if (beacon != null)
        {
            Objects.requireNonNull((ScanPolicies.ScanControl) cache.scanPolicy);
            // byte 24 holds the calibrated tx power
            double distance = beacon.distance = AppTypeface.calculateDistance(((byte[]) cache.serviceData.get(ServiceDataType.IBEACON_MANUFACTURER_SPECIFIC_DATA))[24], rssi, BeaconType.IBEACON);
            beacon.rssi = rssi;
            beacon.proximity = Proximity.fromDistance(distance);
            beacon.timestamp = System.currentTimeMillis();

            // A new IBeaconDevice is passed on rather than the cached instance that later scans
            // mutate.
            parsed = new IBeaconDevice(new IBeaconDevice.Builder(beacon));
        } else
        {
            IBeaconCache cache1 = cache;
            byte[] contents = (byte[]) cache1.serviceData.get(ServiceDataType.IBEACON_MANUFACTURER_SPECIFIC_DATA);
            ScanResponse scanResponse = ScanResponse.parse((byte[]) cache1.serviceData.get(ServiceDataType.SCAN_RESPONSE_SERVICE_DATA));

            ByteBuffer uuidBuffer = ByteBuffer.wrap(Arrays.copyOfRange(contents, 4, 20));
            // ByteBuffer reads big-endian, so the first 8 UUID bytes form the most significant
            // half and the next 8 the least significant.
            UUID proximityUUID = new UUID(uuidBuffer.getLong(), uuidBuffer.getLong());
            int major = ByteArrays.toInt(Arrays.copyOfRange(contents, 20, 22));
            int minor = ByteArrays.toInt(Arrays.copyOfRange(contents, 22, 24));
            ScanPolicy scanPolicy = cache1.scanPolicy;
            Objects.requireNonNull(device.getAddress());
            Objects.requireNonNull((ScanPolicies.ScanControl) scanPolicy);
            byte txPower = contents[24];
            double distance = AppTypeface.calculateDistance(txPower, rssi, BeaconType.IBEACON);

            IBeaconDevice.Builder builder = new IBeaconDevice.Builder();
            builder.address = device.getAddress();
            builder.uniqueId = scanResponse.uniqueId;
            builder.batteryPower = scanResponse.batteryPower;
            builder.firmwareVersion = scanResponse.firmwareVersion;
            // without scan response data, a beacon counts as shuffled when a monitored region has its UUID
            builder.shuffled = scanResponse.isEmpty()
                ? cache1.regions.stream().anyMatch(region -> region.getUuid() != null && proximityUUID.equals(region.getUuid()))
                : scanResponse.shuffled;
            builder.name = device.getName();
            builder.proximityUUID = proximityUUID;
            builder.major = major;
            builder.minor = minor;
            builder.distance = distance;
            builder.proximity = Proximity.fromDistance(distance);
            builder.txPower = txPower;
            builder.timestamp = System.currentTimeMillis();
            builder.rssi = rssi;
            beacon = new IBeaconDevice(builder);
            // Only newly seen devices are stored; the cache keeps the instance that the hit branch
            // later updates.
            cache1.devices.put(hashCode, beacon);
            parsed = new IBeaconDevice(new IBeaconDevice.Builder(beacon));
        }
        String.format("Parsed iBeacon: %s", device.getAddress());
        EnumSet parsedLevels = Logger2.levels;
        // This map is keyed by the address hash, not the cache key, so one address with changing
        // payloads shares a single entry.
        lastDeviceSeen.put(device.getAddress().hashCode(), System.currentTimeMillis());
        if (parsed.shuffled)
            handleShuffledDevice(parsed);
        else
            listener.process(parsed);
    }

    @Override
    public DiscoveryEvent createEvent(EventType eventType, Object region, List devices)
    {
        // The region argument must be a BeaconRegion, or the cast throws; the device list is
        // passed on unchecked.
        return new BeaconRegionEvent(eventType, (BeaconRegion) region, devices);
    }

    @Override
    public void removeDevice(ScannedBeacon beacon)
    {
        ScannedBeacon iBeacon = (IBeacon) beacon;
        IBeaconCache cache = this.cache;
        Objects.requireNonNull(iBeacon.getAddress());
        Objects.requireNonNull(cache);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleDevice(ScannedBeacon beacon)
    {
        if (!(beacon instanceof IBeacon))
            return;

        Objects.toString(beacon);
        EnumSet levels = Logger2.levels;

        BeaconRegion region = null;
        IBeacon iBeacon = (IBeacon) beacon;
        // When several regions match, iteration order decides, and only the first match receives
        // the device.
        for (BeaconRegion region1 : monitoredRegions)
        {
            if (matcher.matchesFilter(iBeacon, region1))
            {
                region = region1;
                break;
            }
        }
        if (region == null)
            return;
        // Devices with unknown proximity are dropped after a region match but before the region is
        // marked as seen.
        if (beacon.getBeaconInfo() == Proximity.UNKNOWN)
            return;

        lastRegionSeen.put(region.hashCode(), System.currentTimeMillis());

        DeviceSet<IBeacon> vicarage = (DeviceSet<IBeacon>) regionDevices.get(region);
        // The first device seen for a region creates its set and dispatches SPACE_ENTERED with an
        // empty list, even if that device then fails the filters below.
        if (vicarage == null)
        {
            vicarage = new DeviceSet<>();
            regionDevices.put(region, vicarage);
            // The sink is cast to EventDispatcher2, so a sink of any other type throws
            // ClassCastException.
            EventSink sink1 = eventSink;
            DiscoveryEvent event = createEvent(EventType.SPACE_ENTERED, region, Collections.emptyList());
            ((EventDispatcher2) sink1).dispatch(event);
        }
        if (!passesFilters(iBeacon))
            return;
        // When addDevice returns true, DEVICE_DISCOVERED is sent for that one device; otherwise
        // onRegionUpdated receives the region with its whole set.
        if (vicarage.addDevice(iBeacon))
        {
            EventSink sink1 = eventSink;
            DiscoveryEvent event = createEvent(EventType.DEVICE_DISCOVERED, region, Collections.singletonList(iBeacon));
            ((EventDispatcher2) sink1).dispatch(event);
        } else
            onRegionUpdated(region, vicarage);
    }
}
