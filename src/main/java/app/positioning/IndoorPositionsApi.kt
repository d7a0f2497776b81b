package app.positioning

import com.norvivex.connectiongateway.retrofit.indoor.dto.IndoorPositionResponse
import com.norvivex.flex.features.indoor.common_entities.dto.BeaconsMeasured
import indoor.InResult
import io.reactivex.Observable

interface IndoorPositionsApi {
    /**
     * Resolves a position from measured beacons; topologyId may be null. Failures arrive as
     * InResult, not only as stream errors.
     */
    fun resolvePosition(
        beaconsMeasured: BeaconsMeasured,
        topologyId: Int?
    ): Observable<InResult<IndoorPositionResponse.Content>>
}
