/*
 * Builds a user lookup query for Eddystone beacons. It takes the base request parameters, the
 * EDDYSTONE profile added by ProfiledRequest, and, once setEuids has run, an euid list joined by
 * NumberUtils. createCall passes the finished map to ApiClient.query.
 */
package app.request;

import beacon.BeaconType;

import app.entity.UserEntity;

import net.client.ApiClient;

import model.EddystoneId;

import net.renladex.NumberUtils;

import retrofit2.Call;

import java.util.List;
import java.util.Map;

public final class EddystoneRequest extends ProfiledRequest {

    public final ApiClient client;

    public String[] euids;

    public EddystoneRequest(ApiClient client) {
        this.client = client;
        profileType = BeaconType.EDDYSTONE;
    }

    @Override
    public final Map<String, String> buildQueryParams() {
        Map<String, String> params = super.buildQueryParams();
        // Without a setEuids call no euid key is sent; an empty list still adds the key.
        if (euids != null) {
            params.put("euid", NumberUtils.join(euids));
        }
        return params;
    }

    /**
     * Copies each id's toString into a new array, replacing any earlier ids, and returns this for
     * chaining.
     */
    public final EddystoneRequest setEuids(List<EddystoneId> euids) {
        this.euids = new String[euids.size()];
        for (int i = 0; i < this.euids.length; i++) {
            this.euids[i] = euids.get(i).toString();
        }
        return this;
    }

    @Override
    public final Call<UserEntity> createCall() {
        return client.query(buildQueryParams());
    }

}
