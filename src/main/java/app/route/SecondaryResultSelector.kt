package app.route

import app.gateway.Gateway

/**
 * Gateway dispatch — second result selector lambda
 */
object SecondaryResultSelector : (Gateway) -> Any? {
    /**
     * The waypoints the server created or changed (its waypoint events), as the second dispatch result.
     */
    override fun invoke(gateway: Gateway): Any? = gateway.fileStore.observeUserGroups()
}
