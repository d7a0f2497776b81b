/*
 * Builds a user lookup query for iBeacons. It takes the base request parameters, the IBEACON
 * profile added by ProfiledRequest, and, once setBids has run, a bid list joined by NumberUtils.
 * createCall sends the resulting map through ApiClient.query.
 */
package app.request;

import beacon.BeaconType;

import app.entity.UserEntity;

import net.client.ApiClient;

import model.IBeaconId;

import net.renladex.NumberUtils;

import retrofit2.Call;

import java.util.List;
import java.util.Map;

public final class IBeaconRequest extends ProfiledRequest {

    public final ApiClient client;

    public String[] bids;

    public IBeaconRequest(ApiClient client) {
        this.client = client;
        profileType = BeaconType.IBEACON;
    }

    @Override
    public final Map<String, String> buildQueryParams() {
        Map<String, String> params = super.buildQueryParams();
        // Without a setBids call no bid key is sent; an empty list still adds the key.
        if (bids != null) {
            params.put("bid", NumberUtils.join(bids));
        }
        return params;
    }

    /**
     * Copies each id's toString into a new array, replacing earlier ids, and returns this for
     * chaining.
     */
    public final IBeaconRequest setBids(List<IBeaconId> bids) {
        this.bids = new String[bids.size()];
        for (int i = 0; i < this.bids.length; i++) {
            this.bids[i] = bids.get(i).toString();
        }
        return this;
    }

    @Override
    public final Call<UserEntity> createCall() {
        return client.query(buildQueryParams());
    }

}
