package app.eddystone;

import android.bluetooth.BluetoothDevice;

import beacon.EddystoneBeacon;
import beacon.EddystoneNamespace;
import beacon.ScannedBeacon;
import events.EventDispatcher2;
import app.beacon.EddystoneRegion;
import app.scan.BaseDiscoverer;
import app.scan.DiscoveryEvent;
import app.scan.EventSink;
import app.scan.EventType;
import app.beacon10.BeaconCache;
import app.beacon10.BeaconSource;
import app.beacon10.EddystoneSource;
import telemetry2.FrameType;
import tracking.DeviceSet;
import transport.ResolverConfig;
import app.kontakt.internal.ByteArrays;

import java.util.Collections;
import java.util.List;

/**
 * Discovers Eddystone beacon devices and dispatches them to the first matching
 * {@link EddystoneNamespace} space.
 */
public final class EddystoneDiscoverer
		extends BaseDiscoverer
		<EddystoneBeacon, EddystoneNamespace>
		implements BeaconSource.Discoverer
{

	/**
	 * Per-device frame state, filled by onScanResult and read back when a beacon is built.
	 */
	public final FrameCache          frames;
	public final DeviceMatcher       matcher;
	public final EddystoneSource     source;


	/**
	 * Registers itself as the source's discoverer, so the source must not be shared with another
	 * discoverer.
	 */
	public EddystoneDiscoverer (
			EventSink sink, ResolverConfig config, BeaconCache cache, EddystoneSource source )
	{
		super (
				sink,
				config,
				config.getSpaces(),
				Collections.unmodifiableList ( config.filters ),
				cache);
		this.matcher    = new DeviceMatcher();
		this.frames     = new FrameCache ( config );
		this.source     = source;
		this.source.discoverer = this;
	}


	@Override
	public final void clearState () {
		// Resets the source before the frame cache and the base state, so nothing it still holds
		// is published into a cleared cache.
		source.reset();
		frames.clearState();
		super.clearState();
	}


	@Override
	public final void onDevice ( Object device ) {
		dispatchDevice ( (EddystoneBeacon) device );
	}


	@Override
	public final void onScanResult ( BluetoothDevice device, int rssi, byte[] serviceData ) {
		// Ignore packets that are not Eddystone packets while the cache is active
		var address = device.getAddress();
		// While the frame cache is active, only packets of at least 12 bytes that start with the
		// prefix and carry -86, -2 at indexes 9 and 10 get through.
		if ( frames.active && !( serviceData != null
				&& serviceData.length >= 12
				&& ByteArrays.startsWith ( serviceData, FrameCache.serviceDataPrefix )
				&& serviceData[9] == -86
				&& serviceData[10] == -2 ) ) {
			return;
		}
		// When the cache is inactive the prefix check is skipped, but the minimum length still
		// applies because index 11 is read below.
		if ( serviceData == null || serviceData.length < 12 ) {
			return;
		}
		// Parse frame
		String.format ( "Eddystone discoverer parsing frame %s", device.getAddress() );
		// This compound assignment also writes the masked value back into the caller's array, so
		// later parsing sees only the high four bits at index 11.
		byte frameCode = serviceData[11] &= 0xf0;
		FrameType frameType = null;
		for ( var type : FrameType.values() ) {
			if ( type.code == frameCode ) {
				frameType = type;
				break;
			}
		}
		// Packets whose code matches no FrameType are dropped before anything is stored.
		if ( frameType == null ) {
			return;
		}
		String.format ( "Eddystone discoverer parsing frame %s", device.getAddress() );
		// A false result means no frame data was stored, so the device is not marked as seen.
		if ( !frames.putFrameData ( address, frameType, serviceData ) ) {
			return;
		}
		String.format ( "Eddystone frame parsed %s", device.getAddress() );
		// Seen devices are keyed by the address hash, so two addresses with equal hashes share one
		// entry.
		seenDevices.put ( address.hashCode(), System.currentTimeMillis() );
		// Filter the device by the configured frame types
		if ( !frames.accepts ( address ) ) {
			return ;
		}
		var beacon = frames.buildBeacon ( device, rssi );
		String.format ( "Eddystone device: %s", beacon.toString() );
		// Shuffled devices are published directly, the others go through the source
		if ( beacon.shuffled ) {
			publish ( beacon );
		} else {
			source.submit ( beacon );
		}
	}

	@Override
	public final DiscoveryEvent createEvent ( EventType type, EddystoneNamespace space, List<EddystoneBeacon> devices ) {
		return new WelsaFenViewModel(type, space, devices);
	}

	@Override
	public final void onDeviceUpdated ( EddystoneBeacon device ) {
		frames.onDeviceUpdated ( device.getAddress() );
	}

	@Override
	public final void dispatchDevice ( ScannedBeacon scanned ) {
		if ( !( scanned instanceof EddystoneBeacon ) ) {
			return;
		}
		EddystoneBeacon device = (EddystoneBeacon) scanned;
		// Find a matching space
		EddystoneNamespace space = null;
		// The first declared space that matches wins, so the order of beaconTypes decides which
		// space a device joins.
		for ( var beaconType : beaconTypes ) {
			if ( matcher.matches ( device, beaconType ) ) {
				space = beaconType;
				break;
			}
		}
		// Use the "everywhere" type declaration if no matching space is found
		if ( space == null  &&  beaconTypes.contains ( EddystoneRegion.EVERYWHERE ) ) {
			space = EddystoneRegion.EVERYWHERE;
		}
		// Ignore devices that do not belong to any declared space
		else if ( space == null ) {
			return;
		}

		// Track spaces that have been seen
		seenTypes.put ( space.hashCode(), System.currentTimeMillis() );

		// Register new spaces
		var devices = deviceSets.get(space);
		// SPACE_ENTERED fires once per space, on its first device, and before the filters run, so
		// a space can be entered with no device ever discovered in it.
		if ( devices == null ) {
			devices = new DeviceSet<>();
			deviceSets.put ( space, devices );
			// Announce the newly entered space
			( (EventDispatcher2) sink ).dispatch (
					createEvent (
							EventType.SPACE_ENTERED,
							space,
							Collections.emptyList())
			);
		}

		// Only dispatch the devices that pass the filters
		if ( !accepts(device) ) {
			return;
		}
		// A device new to the set raises DEVICE_DISCOVERED, while a known one only notifies the
		// space's set.
		if ( devices.add ( device ) ) {
			( (EventDispatcher2) sink ).dispatch ( createEvent ( EventType.DEVICE_DISCOVERED, space, Collections.singletonList(device) ) );
		} else {
			notifyDevice ( space, devices );
		}
	}

}
