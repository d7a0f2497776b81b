package app.route

import app.gateway.Gateway

/**
 * Gateway dispatch — third result selector lambda
 */
object TertiaryResultSelector : (Gateway) -> Any? {
    /**
     * The waypoints the server removed (its waypoint events), as the third dispatch result.
     */
    override fun invoke(gateway: Gateway): Any? = gateway.fileStore.observeGroupMembers()
}
