package cyvovio

import app.connection.gateway.ConnectionGatewayDelegate

/**
 * Lambda transform for reportLocation on ConnectionGatewayDelegate.
 */
internal class LocationManagerSelector(
    private val manager: WelsaFenRepository,
    private val welsaFenId: Int,
) : Function1<ConnectionGatewayDelegate, Any> {
    /**
     * Location can be null; its latitude and longitude are then sent as null.
     */
    override fun invoke(p1: ConnectionGatewayDelegate): Any {
        val location = manager.locationProvider()
        return p1.commandApi.reportLocation(
            welsaFenId,
            location?.latitude,
            location?.longitude,
        )
    }
}
