/*
 * Maps a gateway to its primary session's first user properties, or an error if none arrive.
 */
package app.sensorcheck2

import app.gateway.Gateway

object FirstStateMapper : Function1<Gateway, Any> {

    override fun invoke(gateway: Gateway): Any {
        return gateway.primarySession.observeUserProperties().firstOrError().toObservable()
    }
}
