/*
 * An ApiRequest for a GroupEntity that builds its call by passing the base class's query
 * parameters to ApiService.fetch.
 */
package network;

import net.ellazo.ApiRequest;

import app.entity.GroupEntity;

import service.ApiService;

import retrofit2.Call;

public final class ApiCallWrapper extends ApiRequest<GroupEntity> {
    public final ApiService service;

    public ApiCallWrapper(ApiService service) {
        this.service = service;
    }

    @Override
    public final Call<GroupEntity> createCall() {
        return service.fetch(super.buildQueryParams());
    }
}
