/*
 * Supplies the iBeacon variant of the beacon source hooks. Stored records are keyed by region
 * UUID, major and minor, and scanned beacons by their IBeaconId string. Resolved data is attached
 * by building an IBeaconDevice, and uploads go through an IBeaconRequest on the beacon API's
 * session. Only beacons whose UUID is in the whitelist set pass isWhitelisted.
 */
package app.beacon10;

import android.content.Context;

import api.ApiClient;
import app.beacon.IBeaconDevice;
import app.request.IBeaconRequest;
import beacon.BeaconType;
import beacon.IBeacon;
import beacon.ScannedBeacon;
import collect.ResultCollector;
import config.ResolverConfig;
import model.BeaconRecord;
import model.BeaconRegion;
import model.IBeaconId;
import model.ResolvedBeacon;
import service.ApiRequest;

import java.util.List;
import java.util.Objects;

public final class IBeaconSource extends BeaconSource {

    public final ApiClient client;

    public IBeaconSource(Context context, final ApiClient iClient, final ResolverConfig iConfig) {
        super(context, iConfig);
        client = iClient;
    }

    @Override
    public final ScannedBeacon wrapResult(final ScannedBeacon iBeacon, final ResolvedBeacon iRecord) {
        return new IBeaconDevice((IBeacon) iBeacon, iRecord);
    }

    @Override
    public final BeaconType type() {
        return BeaconType.IBEACON;
    }

    @Override
    public final String keyOf(BeaconRecord iRecord) {
        final BeaconRegion tRegion = iRecord.region;
        // Example: UUID u, major 1 and minor 2 give "u:1:2"; the colon chars are appended to a
        // String, so they concatenate as text.
        return tRegion.uuid.toString() + ':' + tRegion.major + ':' + tRegion.minor;
    }

    @Override
    public final String identifierOf(ScannedBeacon iBeacon) {
        return IBeaconId.fromDevice(((IBeacon) iBeacon)).toString();
    }

    @Override
    public final void uploadResolved(final List iIBeacons) {
        final ApiRequest tApi = client.beaconApi();
        final IBeaconRequest tRequest = new IBeaconRequest(tApi.session);
        // Converts each element with IBeaconId.fromDevice before sending; a null response fails
        // with NullPointerException.
        tRequest.setIds(ResultCollector.from(iIBeacons).map(IBeaconId::fromDevice).toList());
        Objects.requireNonNull(tRequest.execute());
    }

    @Override
    public final boolean isWhitelisted(ScannedBeacon iBeacon) {
        return BeaconFilters.iBeaconUuids.contains(((IBeacon) iBeacon).getUuid());
    }

    @Override
    public final String topic() {
        return "resolved-nonshuffled-ibeacons";
    }

    @Override
    public final String shortCode() {
        return "v";
    }
}
