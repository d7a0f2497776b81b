package app.map.features

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.context.NavScreen
import app.feature.FeatureContainerOut
import app.features.FeatureManager
import connection.ConnectionInfo
import dalrator.IndoorPositionController
import io.reactivex.Observable
import file.storage.FileStore
import java.util.concurrent.Callable

/** Floor plans are looked at once the connection is synchronised. */
internal typealias FeatureStatesFilter = SynchronisedStateFilter

/** For each synchronised connection: the state of the indoor positioning feature. */
internal class MessageCacheUpdater(private val repository: FloorPlansRepository) :
    (ConnectionInfo) -> Observable<FeatureContainerOut> {
    override fun invoke(connectionInfo: ConnectionInfo): Observable<FeatureContainerOut> =
        repository.featureManager.observeFeature(IndoorPositionController::class.java)
}

/** The path of a cached floor plan file, read when called. */
internal class BeaconListAdapter(private val repository: FloorPlansRepository, private val fileId: String) :
    Callable<String> {
    override fun call(): String = repository.fileCache.resolvePath(fileId)
}

/** The registered feature of that class, or null (= [FeatureManager.getFeature]). */
internal fun <T : NavScreen> FeatureManager.getService(featureClass: Class<T>): T? = getFeature(featureClass)

/** The cached floor plan file decoded as a bitmap; null when it is missing or no image. */
internal fun FileStore.load(fileName: String): Bitmap? = BitmapFactory.decodeFile(resolvePath(fileName))
