/*
 * Passes the stored name to the search of whichever Gateway it is invoked with, and returns that
 * search's result.
 */
package app.transfer

import app.gateway.Gateway

class ConnectionLookup(val name: String) : (Gateway) -> Any? {
  override operator fun invoke(connectionGatewayManager: Gateway): Any? = connectionGatewayManager.getSearch().search(name)
}
