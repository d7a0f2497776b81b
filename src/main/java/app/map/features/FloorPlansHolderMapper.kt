/*
 * Turns a parsed floor-plan DTO into a holder whose floor plans point at local files. It gathers
 * the distinct file ids, resolves each one in turn from the disk cache or by downloading and
 * writing it, pairs each id with a file Uri, and collects the pairs into a map. That map is zipped
 * with the DTO to build the holder, so the holder is emitted only after every file has resolved,
 * and an error from any download fails the whole stream.
 */
package app.map.features

import android.net.Uri
import com.norvivex.flex.features.map.common.model.mapbox.dto.FloorPlansDto
import floorplan.FloorPlan
import floorplan.FloorPlanBuilding
import floorplan.FloorPlansHolder
import io.reactivex.Observable
import java.io.File

/**
 * Implemented as a function type so the repository can pass it straight to switchMap.
 */
internal class FloorPlansHolderMapper(
    private val repository: FloorPlansRepository
) : (FloorPlansDto) -> Observable<FloorPlansHolder> {

    override fun invoke(dto: FloorPlansDto): Observable<FloorPlansHolder> {
        // The HashSet removes duplicates, so a file shared by several floors is fetched once:
        // three floors over two ids give two fetches.
        val fileIds = dto.buildings
            .flatMap { it.floorPlans }
            .mapTo(HashSet()) { it.fileId }
        // concatMap runs one fetch at a time, and toList waits for all of them to complete, so a
        // download that never completes holds back the holder.
        val uris = Observable.fromIterable(fileIds)
            .concatMap { fileId ->
                Observable.just(fileId).switchMap { fileName ->
                    val resultOb = if (repository.fileCache.fileExists(fileName)) {
                        // A cache hit skips the network completely.
                        Observable.just(repository.fileCache.resolvePath(fileName))
                    } else {
                        // The stream is written to disk first, and its path is resolved only after
                        // that, so the Uri always refers to the stored copy.
                        repository.fileDownloader
                            .downloadAttachment(fileName)
                            .map { inputStream ->
                                repository.fileCache.writeStreamToFile(
                                    inputStream = inputStream,
                                    fileName = fileName
                                )
                            }
                            .map { repository.fileCache.resolvePath(fileName) }
                    }

                    // The stored path becomes a file-scheme Uri keyed by its id.
                    resultOb.map { path -> fileId to Uri.fromFile(File(path)) }
                }
            }
            .toList()
            .map(ListToMapConverter::invoke)
            .toObservable()

        val dtoValueOb = Observable.just(dto)

        // Both sources emit one item, so zip emits exactly one holder; the non-null lookup inside
        // holds because the map keys come from these same buildings.
        return Observable.zip<Map<String, Uri>, FloorPlansDto, FloorPlansHolder>(
            uris,
            dtoValueOb,
            { fileIdsToUris, floorPlans ->
                val buildings = floorPlans.buildings.map { building ->
                    val floorPlanItems = building.floorPlans.map { floorPlan ->
                        FloorPlan(
                            floor = floorPlan.floor,
                            name = floorPlan.name,
                            coordinates = floorPlan.coordinates,
                            fileUri = fileIdsToUris[floorPlan.fileId]!!
                        )
                    }

                    FloorPlanBuilding(
                        buildingId = building.buildingId,
                        buildingName = building.buildingName,
                        floorPlans = floorPlanItems
                    )
                }

                FloorPlansHolder(
                    buildings = buildings
                )
            }
        )
    }

}
