package app.positioning

import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionResponse
import com.norvivex.flex.features.indoor.common_entities.dto.BeaconsMeasured
import app.indoor.Resource
import io.reactivex.Observable

interface IndoorPositionsApi {
    /**
     * Resolves a position from measured beacons; topologyId may be null. Failures arrive as
     * Resource, not only as stream errors.
     */
    fun resolvePosition(
        beaconsMeasured: BeaconsMeasured,
        topologyId: Int?
    ): Observable<Resource<IndoorPositionResponse.Content>>
}
