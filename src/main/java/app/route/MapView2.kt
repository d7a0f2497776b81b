/*
 * Map surface the route code draws on: the draft route, waypoints, markers by index, and clearing.
 */
package app.route

import app.map.Waypoint

interface MapView2 {
    
    fun clear()
    
    fun clearRoute()
    
    fun drawRoute(route: Waypoint)
    
    fun drawWaypoints(allPoints: Collection<Waypoint>)
    
    fun drawMarkers(indices: Collection<Int>)
}
