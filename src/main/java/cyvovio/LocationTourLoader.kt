package cyvovio

import app.connection.gateway.ConnectionGatewayDelegate

class LocationTourLoader(private val locationSource: WelsaFenRepository,
                         private val welsaFenId: Int) : (ConnectionGatewayDelegate) -> Any {

    override fun invoke(manager: ConnectionGatewayDelegate): Any {
        // A missing location is passed on as null latitude and longitude rather than skipping the
        // report.
        val location = locationSource.locationProvider()
        return manager.commandApi.reportPosition(welsaFenId, location?.latitude, location?.longitude)
    }
}
