package app.map.features

import app.feature.FeatureContainerOut
import connection.ConnectionInfo
import dalrator.IndoorPositionController
import io.reactivex.Observable
import java.util.concurrent.Callable

/** Floor plans are looked at once the connection is synchronised. */
internal typealias FeatureStatesFilter = SynchronisedStateFilter

/** For each synchronised connection: the state of the indoor positioning feature. */
internal class MessageCacheUpdater(private val repository: FloorPlansRepository) :
    (ConnectionInfo) -> Observable<FeatureContainerOut> {
    override fun invoke(connectionInfo: ConnectionInfo): Observable<FeatureContainerOut> =
        repository.floorPlanApi.observeFeature(IndoorPositionController::class.java)
}

/** The path of a cached floor plan file, read when called. */
internal class BeaconListAdapter(private val repository: FloorPlansRepository, private val fileId: String) :
    Callable<String> {
    override fun call(): String = repository.fileCache.resolvePath(fileId)
}
