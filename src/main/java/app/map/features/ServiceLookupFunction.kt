package app.map.features

import connection.ConnectionInfo
import dalrator.IndoorPositionController

internal class ServiceLookupFunction(
    private val _mapController: FloorPlansRepository
) : (ConnectionInfo) -> IndoorPositionController? {
    /**
     * The connection info is ignored; the lookup depends only on the map controller's floor plan
     * API.
     */
    override fun invoke(connectionInfo: ConnectionInfo): IndoorPositionController? =
	    _mapController.floorPlanApi.getService(IndoorPositionController::class.java)
}
