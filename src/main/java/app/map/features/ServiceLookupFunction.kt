package app.map.features

import connection.ConnectionInfo
import dalrator.IndoorPositionController

class ServiceLookupFunction(
    private val _mapController: MapController
) : (ConnectionInfo) -> IndoorPositionController? {
    /**
     * The connection info is ignored; the lookup depends only on the map controller's floor plan
     * API.
     */
    override fun invoke(connectionInfo: ConnectionInfo): IndoorPositionController? =
	    _mapController.floorPlanApi.getService(IndoorPositionController::class.java)
}
