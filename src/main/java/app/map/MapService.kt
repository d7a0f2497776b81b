package app.map

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.map.dto.MaptoolPosition
import com.norvivex.connectiongateway.retrofit.map.dto.PositionsResponse
import io.reactivex.Observable

/**
 * Map operations; every call returns an asynchronous result rather than blocking.
 */
interface MapService {

    /**
     * Post a new position payload asynchronously
     *
     * @param position the new position
     * @return ok response
     */
    fun sendPosition(position: MaptoolPosition): Observable<BaseResponse>

    /**
     * Get the last remotely stored positions
     *
     * @return positions response
     */
    fun getLastPositionsAll(): Observable<PositionsResponse>

    /**
     * Get all zones
     *
     * @return zones response
     */
    fun getZoneList(): Observable<List<Zone>>

    /**
     * Send a waypoint request
     * @param query the waypoint request.
     * @return waypoints response
     */
    fun getWaypointsByQuery(query: Waypoint?): Observable<WaypointsResponse>

    /**
     * Get waypoints
     * @return waypoints response
     */
    fun getWaypoints(): Observable<WaypointsResponse>
}
