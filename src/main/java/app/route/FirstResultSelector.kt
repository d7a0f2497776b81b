package app.route

import app.gateway.Gateway

/**
 * Gateway dispatch — first result selector lambda
 */
object FirstResultSelector : (Gateway) -> Any? {
    /**
     * Returns the contact service's waypoints result for the gateway dispatch to hand on.
     */
    override fun invoke(gateway: Gateway): Any? = gateway.contactService.getWaypoints()
}
