/*
 * Accumulates Eddystone frame data per device address and turns it into beacon snapshots.
 * putFrameData parses one advertisement, records the address's scan-response state and merges the
 * frame's fields into the cached EddystoneDevice. accepts then checks the configured frame types,
 * and buildBeacon combines the cached fields, the stored tx power and the current RSSI into a new
 * device that replaces the cached one. buildBeacon reads both the scan-response state and the
 * cached device without null checks, so putFrameData must have returned true for the address
 * first. clearState empties all three stores.
 */
package app.eddystone;

import android.bluetooth.BluetoothDevice;
import android.util.SparseIntArray;

import beacon.BeaconType;
import beacon.EddystoneBeacon;
import beacon.EddystoneNamespace;
import distance.DistanceCalculator;
import app.beacon.EddystoneDevice;
import com.kontakt.sdk.android.common.Proximity;
import app.scan.DeviceCache;
import app.scan.ScanResponse;
import app.scan.ServiceDataType;
import telemetry2.FrameType;
import telemetry2.Telemetry;
import transport.ResolverConfig;
import app.kontakt.internal.ByteArrays;
import app.kontakt.internal.LruMap;
import app.kontakt.internal.UrlConstants;

import java.util.Collections;
import java.util.Objects;
import java.util.Set;

public final class FrameCache extends DeviceCache<EddystoneDevice> {

	// Frame parsers
	public static final NamespaceIdParser            namespaceParser;
	public static final InstanceIdParser             instanceParser;
	public static final RequestUtil                  urlParser;
	public static final TlmParser                    tlmParser;
	public static final EncryptedTelemetryParser     encryptedTelemetryParser;
	public static final EidParser                    eidParser;

	static {
		// The parsers are static, so every FrameCache shares them and the builders inside them.
		namespaceParser          = new NamespaceIdParser( 4 );
		instanceParser           = new InstanceIdParser( 14 );
		urlParser                = new RequestUtil();
		tlmParser                = new TlmParser();
		encryptedTelemetryParser = new EncryptedTelemetryParser();
		eidParser                = new EidParser();
	}

	/**
	 * The discoverer compares the start of each packet against this while the cache is active; it
	 * is public and static, so any change is seen by every instance.
	 */
	public static byte[] serviceDataPrefix = { 2, 1, 6, 3, 3, -86, -2 };

	/**
	 * Maps an address to its ScanResponse, read back with a cast; an address never seen has no
	 * state.
	 */
	public final LruMap                      frameStates;
	/**
	 * Holds the values stored by putRssi, keyed by String.hashCode of the address, which
	 * buildBeacon reads back as tx power; SparseIntArray returns 0 for an absent key.
	 */
	public final SparseIntArray              rssiByHash;
	public final Set<EddystoneNamespace>     spaces;
	/**
	 * Unmodifiable view of config.frameTypes; an empty set requires no frame type.
	 */
	public final Set<FrameType>              frameTypeFilter;


	public FrameCache ( ResolverConfig config ) {
		super ( config );
		frameStates     = new LruMap<>();
		rssiByHash      = new SparseIntArray();
		spaces          = config.getSpaces();
		frameTypeFilter = Collections.unmodifiableSet ( config.frameTypes );
	}


	void clearState () {
		// Does nothing while inactive, so active must be true for any store to be emptied;
		// afterwards active stays false until something sets it again.
		if ( active ) {
			active = false;
			entries.clear();
			frameStates.clear();
			rssiByHash.clear();
		}
	}

	boolean accepts ( String address ) {
		// Every configured frame type must have been received for this device
		if ( frameTypeFilter.isEmpty() ) {
			return true;
		}
		var device = getDevice(address);
		// Each of UID, URL, TLM and EID that is in the filter must have data, e.g. filter {UID,
		// TLM} accepts a device with both ids and only encrypted telemetry, and rejects one with
		// no telemetry; an address with no cached device fails any filter holding one of these
		// four types.
		return !( frameTypeFilter.contains ( FrameType.UID ) && !hasFrameData ( device, FrameType.UID ) )
				&& !( frameTypeFilter.contains ( FrameType.URL ) && !hasFrameData ( device, FrameType.URL ) )
				&& !( frameTypeFilter.contains ( FrameType.TLM ) && !hasFrameData ( device, FrameType.TLM ) )
				&& !( frameTypeFilter.contains ( FrameType.EID ) && !hasFrameData ( device, FrameType.EID ) );
	}

	EddystoneDevice buildBeacon ( BluetoothDevice device, int rssi ) {
		var address = device.getAddress();
		// Calculate proximity
		var macHash     = address.hashCode();
		// Zero when no UID, URL or EID frame has been stored for this address.
		var txPower     = rssiByHash.get ( macHash );
		var distance    = DistanceCalculator.calculate ( txPower, rssi, BeaconType.EDDYSTONE );
		var proximity   = Proximity.fromDistance (distance);
		var name        = device.getName();

		// Not null-checked; relies on putFrameData having stored a state for this address.
		var eddyState = (ScanResponse) frameStates.get(address);

		// Make a device based on previous data
		var previousData = getDevice(address);
		// Seeding the builder with the cached device carries over the frame fields merged by
		// putFrameData; the assignments below overwrite the rest.
		var builder      = new EddystoneDevice.Builder  (previousData);

		builder.address         = address;
		builder.name            = name;
		builder.uniqueId        = eddyState.uniqueId;
		builder.firmwareVersion = eddyState.firmwareVersion;
		builder.batteryPower    = eddyState.batteryPercentage;

		// Without scan response data a device counts as shuffled when its namespace is a declared space
		String namespaceId = getDevice(address).namespaceId;
		boolean shuffled = false;
		// An empty state means no scan response has been seen; then the device counts as shuffled
		// when its namespace equals, ignoring case, the namespace of any declared space, and
		// without a namespace it stays unshuffled; otherwise the flag comes from the scan
		// response.
		if ( eddyState.isEmpty() ) {
			if ( namespaceId != null ) {
				for ( var space : spaces ) {
					if ( space.getNamespace() != null && namespaceId.equalsIgnoreCase ( space.getNamespace() ) ) {
						shuffled = true;
						break;
					}
				}
			}
		} else {
			shuffled = eddyState.shuffled;
		}

		builder.shuffled   = shuffled;
		builder.txPower    = txPower;
		builder.distance   = distance;
		builder.proximity  = proximity;
		builder.rssi       = rssi;
		builder.timestamp  = System.currentTimeMillis();

		// The new snapshot replaces the cached entry, so later putFrameData calls mutate this
		// object in place.
		var beacon = new EddystoneDevice (builder);
		// Update immutable snapshots
		putDevice ( address, beacon );
		return beacon;
	}

	public final EddystoneDevice getDevice ( String address ) {
		// Derives the key with the same hasher steps as putDevice so both agree; rssiByHash keys
		// by String.hashCode instead.
		hasher.appendObject(address);
		int hash = hasher.build();
		return entries.get(hash);
	}

	public final boolean hasFrameData ( EddystoneBeacon device, FrameType frameType ) {
		// A null device has no data of any type; the casts assume only EddystoneDevice instances
		// are passed.
		if ( device != null ) {
			return switch (frameType) {
				case UID ->
						((EddystoneDevice) device).namespaceId != null &&
						((EddystoneDevice) device).instanceId != null;
				case URL -> ((EddystoneDevice) device).url    != null;
				// TLM counts as present with either plain or encrypted telemetry.
				case TLM -> ((EddystoneDevice) device).telemetry != null ||
							((EddystoneDevice) device).encryptedTelemetry != null;
				case EID -> ((EddystoneDevice) device).eid    != null;
				// Any other frame type never counts as present.
				default  -> false;
			};
		}
		return false;
	}

	void onDeviceUpdated ( String address ) {
		// Only validates the address: throws NullPointerException for null and changes no state.
		Objects.requireNonNull(address);
	}

	boolean putFrameData ( String address, FrameType frameType, byte[] packet ) {
		// The shared map is cleared first so entries from the previous packet cannot carry into
		// this one.
		serviceDataMap.clear();
		parseServiceData ( packet, serviceDataMap );
		var serviceData = (byte[]) serviceDataMap.get ( ServiceDataType.EDDYSTONE_PACKET_SERVICE_DATA );
		if ( serviceData == null ) {
			// Without Eddystone service data nothing is stored, and the discoverer stops handling
			// the packet.
			return false;
		}

		// Remember the latest scan response of the device
		var scanResponseData = (byte[]) serviceDataMap.get ( ServiceDataType.SCAN_RESPONSE_SERVICE_DATA );
		// A scan response counts only with at least 9 bytes and the ScanResponse prefix.
		boolean hasScanResponse = scanResponseData != null
				&& scanResponseData.length >= 9
				&& ByteArrays.startsWith ( scanResponseData, ScanResponse.SERVICE_DATA_PREFIX );
		// The first packet from an address stores either the parsed response or EMPTY; afterwards
		// an EMPTY state is upgraded once a valid response arrives, while a non-empty state is
		// kept and later responses are ignored.
		if ( !frameStates.containsKey ( address ) ) {
			frameStates.put ( address, hasScanResponse ? ScanResponse.fromBytes ( scanResponseData ) : ScanResponse.EMPTY );
		} else if ( ((ScanResponse) frameStates.get ( address )).isEmpty() && hasScanResponse ) {
			frameStates.put ( address, ScanResponse.fromBytes ( scanResponseData ) );
		}

		var result = false;
		switch (frameType) {
			case UID: {
				var namespaceId = namespaceParser.parseNamespaceId(serviceData);
				var instanceId  = instanceParser.parseInstanceId(serviceData);
				// Both ids must parse; otherwise result stays false and nothing is stored.
				if (namespaceId != null  &&  instanceId != null) {
					putRssi ( address, serviceData[3] );
					var device = getDevice ( address );
					// A new device is created holding only this frame's fields; an existing one is
					// updated in place and keeps its other frame fields, the same pattern every
					// case below follows.
					if ( device == null ) {
						var builder = new EddystoneDevice.Builder();
						builder.namespaceId = namespaceId;
						builder.instanceId  = instanceId;
						putDevice ( address, new EddystoneDevice ( builder ) );
					} else {
						device.namespaceId = namespaceId;
						device.instanceId  = instanceId;
					}
					result = true;
				}
				break;
			}

			case URL: {
				String url = null;
				// Takes everything from index 4 to the end of the packet.
				var bytes = ByteArrays.slice ( serviceData, 4, serviceData.length - 4 );
				if ( bytes != null && bytes.length != 0 ) {
					var urlBuilder = new StringBuilder();
					// The first byte, read unsigned, selects the scheme prefix.
					urlBuilder.append ( UrlConstants.URL_SCHEMES.get ( bytes[0] & 0xff ) );
					for ( int i = 1; i < bytes.length; i++ ) {
						char c = (char) bytes[i];
						// Printable ASCII from 0x20 to 0x7e is copied; a negative byte casts to a
						// char above 0xff7f, so it takes the expansion branch too.
						if ( c >= ' ' && c < '\u007f' ) {
							urlBuilder.append ( c );
						} else {
							// Non-printable bytes are expansion codes
							String expansion = UrlConstants.URL_EXPANSIONS.get ( bytes[i] & 0xf );
							if ( expansion != null ) {
								urlBuilder.append ( expansion );
							}
						}
					}
					url = urlBuilder.toString();
				}
				// url is non-null whenever any byte follows index 4, so such a frame always
				// succeeds.
				if ( url != null ) {
					putRssi ( address, serviceData[3] );
					var device = getDevice ( address );
					if ( device == null ) {
						var builder = new EddystoneDevice.Builder();
						builder.url = url;
						putDevice ( address, new EddystoneDevice ( builder ) );
					} else {
						device.url = url;
					}
					result = true;
				}
				break;
			}

			// TLM frames never call putRssi, so they leave the stored tx power unchanged.
			case TLM:
				// Shorter packets lack the byte that selects encrypted versus plain telemetry.
				if ( serviceData.length < 4 ) {
					break;
				}
				if ( serviceData[3] == 1 ) {
					// Encrypted telemetry
					var encrypted = encryptedTelemetryParser.parse ( serviceData );
					if ( encrypted != null ) {
						var device = getDevice ( address );
						if ( device == null ) {
							var builder = new EddystoneDevice.Builder();
							builder.encryptedTelemetry = encrypted;
							putDevice ( address, new EddystoneDevice ( builder ) );
						} else {
							device.encryptedTelemetry = encrypted;
						}
						result = true;
					}
				} else {
					Telemetry telemetry = null;
					// The 13 bytes from index 3: version, two voltage bytes, two temperature
					// bytes, four advertising-count bytes and four uptime bytes.
					var bytes = ByteArrays.slice ( serviceData, 3, 13 );
					if ( bytes != null ) {
						int version         = bytes[0] & 0xff;
						int batteryVoltage  = ByteArrays.toInt ( new byte[]{ bytes[1], bytes[2] } );
						// The raw value is divided by 256, e.g. 6400 gives 25.0.
						double temperature  = ByteArrays.toInt ( new byte[]{ bytes[3], bytes[4] } ) * 1.0 / 256.0;
						int advertisingCount = ByteArrays.toInt ( new byte[]{ bytes[5], bytes[6], bytes[7], bytes[8] } );
						// Integer division by ten, e.g. a raw 36005 gives 3600.
						int uptimeSeconds   = ByteArrays.toInt ( new byte[]{ bytes[9], bytes[10], bytes[11], bytes[12] } ) / 10;
						var telemetryBuilder = new Telemetry.Builder();
						telemetryBuilder.batteryVoltage   = batteryVoltage;
						telemetryBuilder.temperature      = temperature;
						telemetryBuilder.uptimeSeconds    = uptimeSeconds;
						telemetryBuilder.advertisingCount = advertisingCount;
						telemetryBuilder.version          = version;
						telemetry = new Telemetry ( telemetryBuilder );
					}
					if ( telemetry != null ) {
						var device = getDevice ( address );
						if ( device == null ) {
							var builder = new EddystoneDevice.Builder();
							builder.telemetry = telemetry;
							putDevice ( address, new EddystoneDevice ( builder ) );
						} else {
							device.telemetry = telemetry;
						}
						result = true;
					}
				}
				break;

			case EID: {
				// Like UID and URL, a parsed EID also stores the value at index 3 as the tx power.
				var eid = eidParser.parse ( serviceData );
				if ( eid != null ) {
					putRssi ( address, serviceData[3] );
					var device = getDevice ( address );
					if ( device == null ) {
						var builder = new EddystoneDevice.Builder();
						builder.eid = eid;
						putDevice ( address, new EddystoneDevice ( builder ) );
					} else {
						device.eid = eid;
					}
					result = true;
				}
				break;
			}

			// Other frame types store nothing and return false.
			default: break;
		}
		return result;
	}

	public final void putDevice ( String address, EddystoneDevice device ) {
		hasher.appendObject(address);
		int hash = hasher.build();
		entries.put ( hash, device );
	}

	public final void putRssi(String address, int rssi) {
		// Overwrites any earlier value for the address.
		rssiByHash.put(address.hashCode(), rssi);
	}

}
