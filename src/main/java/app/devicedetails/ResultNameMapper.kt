/*
 * Maps a gateway to its shipping value, typed as Any.
 */
package app.devicedetails

import app.gateway.Gateway

private object ResultNameMapper : (Gateway) -> Any {
    override fun invoke(gateway: Gateway): Any {
        return gateway.shipping
    }
}
