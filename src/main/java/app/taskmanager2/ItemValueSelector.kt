/*
 * Returns the gateway's chat value, which may be null, typed as Any.
 */
package app.taskmanager2

import app.gateway.Gateway

object ItemValueSelector : (Gateway) -> Any? {
    override fun invoke(gw: Gateway) = gw.chat
}
