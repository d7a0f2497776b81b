package app.beacon6

import app.map.MapServiceImpl
import com.norvivex.connectiongateway.retrofit.map.dto.PositionsResponse
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Token step of MapServiceImpl.getLastPositionsAll: reads the last stored position of every user
 * (GET /api/positions/last). Without a maptool API the call fails, and withToken ends the stream
 * empty. The caller passes kind 1, the last-positions request.
 */
class BeaconPositionsFunction(
    private val owner: MapServiceImpl,
    private val kind: Int,
) : Function<String, Observable<PositionsResponse>> {
    override fun apply(token: String): Observable<PositionsResponse> = owner.maptoolApi!!.getLastPositions(token)
}
