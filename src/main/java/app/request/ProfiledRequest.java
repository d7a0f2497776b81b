/*
 * Base class for beacon user queries: when a type is set, it adds a "profile" parameter holding
 * the beacon type's enum name to ApiRequest's parameters.
 */
package app.request;

import beacon.BeaconType;

import app.entity.UserEntity;

import net.ellazo.ApiRequest;

import java.util.Map;

public abstract class ProfiledRequest extends ApiRequest<UserEntity> {

    public BeaconType profileType;

    @Override
    public Map<String, String> buildQueryParams() {
        Map<String, String> params = super.buildQueryParams();
        if (profileType != null) {
            params.put("profile", profileType.name());
        }
        return params;
    }

}
