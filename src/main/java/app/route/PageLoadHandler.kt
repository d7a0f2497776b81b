package app.route

import app.gateway.Gateway

/**
 * Gateway dispatch — creates a waypoint from the draft
 */
class PageLoadHandler(
    private val manager: RoutePresenter
) : (Gateway) -> Any? {
    override fun invoke(gateway: Gateway): Any? {
        // Builds before the reset so the reset cannot clear the draft first.
        val draft = manager.draft.build()

        manager.actions.onNext(ResetRouteAction(manager))
        return gateway.getContactService().createWaypoint(draft)
    }
}
