/*
 * Eddystone-specific hooks for the shared beacon source: how to key a stored record, how to key a
 * scanned beacon, how to wrap a scanned beacon with its resolved record, which namespaces are
 * whitelisted, and how to upload ids to the beacon API. Callers must pass EddystoneBeacon
 * instances wherever casts are made.
 */
package app.beacon10;

import android.content.Context;

import api.ApiClient;
import app.beacon.EddystoneDevice;
import app.request.EddystoneRequest;
import beacon.BeaconType;
import beacon.EddystoneBeacon;
import beacon.ScannedBeacon;
import collect.ResultCollector;
import config.ResolverConfig;
import model.BeaconRecord;
import model.BeaconRegion;
import model.EddystoneId;
import model.ResolvedBeacon;

import java.util.List;
import java.util.Objects;

public final class EddystoneSource extends BeaconSource {

    public final ApiClient client;

    public EddystoneSource(Context context, final ApiClient iClient, final ResolverConfig iConfig) {
        super(context, iConfig);
        client = iClient;
    }

    @Override
    public final ScannedBeacon wrapResult(final ScannedBeacon iBeacon, final ResolvedBeacon iRecord) {
        final EddystoneDevice.Builder tBuilder = new EddystoneDevice.Builder((EddystoneBeacon) iBeacon);
        tBuilder.setResolvedBeacon(iRecord);
        return new EddystoneDevice(tBuilder);
    }

    @Override
    public final BeaconType type() {
        return BeaconType.EDDYSTONE;
    }

    @Override
    public final String keyOf(BeaconRecord iRecord) {
        final BeaconRegion tRegion = iRecord.region;
        // Record keys take the form namespace, colon, instance from the record's region.
        return tRegion.namespace + ":" + tRegion.instance;
    }

    @Override
    public final String identifierOf(ScannedBeacon iBeacon) {
        // Uses the same identifier string form that the resolver and the cache key on.
        return EddystoneId.fromDevice(((EddystoneBeacon) iBeacon)).toString();
    }

    @Override
    public final void uploadResolved(final List iEddystones) {
        final EddystoneRequest tRequest = client.beaconApi().eddystones();
        // Each element of the untyped list is mapped through EddystoneId.fromDevice; the response
        // only has to be non-null.
        tRequest.setIds(ResultCollector.from(iEddystones).map(EddystoneId::fromDevice).toList());
        Objects.requireNonNull(tRequest.execute());
    }

    @Override
    public final boolean isWhitelisted(ScannedBeacon iBeacon) {
        // Tests the beacon's namespace for membership in the shared whitelist set.
        return BeaconFilters.eddystoneNamespaces.contains(((EddystoneBeacon) iBeacon).getNamespace());
    }

    @Override
    public final String topic() {
        return "resolved-nonshuffled-eddystones";
    }

    @Override
    public final String shortCode() {
        return "o";
    }
}
