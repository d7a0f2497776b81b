package app.route

import app.gateway.Gateway
import app.map.MapService
import app.map.Waypoint
import app.map.WaypointsResponse
import io.reactivex.Observable

/** The gateway's map service, under the name the route steps call it by. */
fun Gateway.getContactService(): MapService = contactService

/** Sends one waypoint to the server (= getWaypointsByQuery, which posts it). */
fun MapService.createWaypoint(waypoint: Waypoint): Observable<WaypointsResponse> = getWaypointsByQuery(waypoint)

/** The route drawn so far as one waypoint (= buildRoute). */
fun RouteDraft.build(): Waypoint = buildRoute()
