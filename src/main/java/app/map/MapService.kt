package app.map

import com.norvivex.connectiongateway.retrofit.common.dto.BaseResponse
import com.norvivex.connectiongateway.retrofit.map.dto.MaptoolPosition
import com.norvivex.connectiongateway.retrofit.map.dto.PositionsResponse
import cq.l_2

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
    fun sendPosition(position: MaptoolPosition): l_2<BaseResponse>

    /**
     * Get the last remotely stored positions
     *
     * @return positions response
     */
    fun getLastPositionsAll(): l_2<PositionsResponse>

    /**
     * Get all zones
     *
     * @return zones response
     */
    fun getZoneList(): l_2<List<Zone>>

    /**
     * Send a waypoint request
     * @param query the waypoint request.
     * @return waypoints response
     */
    fun getWaypointsByQuery(query: Waypoint?): l_2<WaypointsResponse>

    /**
     * Get waypoints
     * @return waypoints response
     */
    fun getWaypoints(): l_2<WaypointsResponse>
}
