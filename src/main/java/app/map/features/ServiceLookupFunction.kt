package app.map.features

import connection.ConnectionInfo
import dalrator.IndoorPositionController

internal class ServiceLookupFunction(
    private val repository: FloorPlansRepository
) : (ConnectionInfo) -> IndoorPositionController? {
    /**
     * The connection info is ignored; the lookup depends only on the repository's feature
     * manager.
     */
    override fun invoke(connectionInfo: ConnectionInfo): IndoorPositionController? =
	    repository.featureManager.getService(IndoorPositionController::class.java)
}
