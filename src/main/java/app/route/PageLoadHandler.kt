/*
 * Builds a waypoint from the presenter's draft, then emits a ResetRouteAction on the presenter's
 * actions. After that it returns the contact service's creation call for that waypoint.
 */
package app.route

import app.gateway.Gateway
import app.map.WaypointsResponse
import io.reactivex.Observable

/**
 * Gateway dispatch — creates a waypoint from the draft
 */
class PageLoadHandler(
    private val manager: RoutePresenter
) : (Gateway) -> Observable<WaypointsResponse> {
    override fun invoke(gateway: Gateway): Observable<WaypointsResponse> {
        val draft = manager.draft.build()

        manager.actions.onNext(ResetRouteAction(manager))
        return gateway.getContactService().createWaypoint(draft)
    }
}
