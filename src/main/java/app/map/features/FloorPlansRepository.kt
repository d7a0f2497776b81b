/*
 * Builds the floor-plan stream from feature-toggle states. Each distinct state is filtered, passed
 * through MessageCacheUpdater and reduced to an enabled flag. When the flag is true, the
 * configured file is read from disk, or downloaded and cached, then checked as JSON, parsed and
 * mapped to a holder. When it is false, an empty holder is emitted. Any error is logged and
 * replaced by the empty holder, which also ends the stream.
 */
package app.map.features

import app.analytics.AutoTagLogger
import app.config.flags.ConfigStore
import app.di.AppComponentHolder
import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.features.FeatureManager
import app.transfer.FileTransferService
import app.util.ContentValidator
import com.google.gson.Gson
import connection.ConnectionApi
import file.storage.DiskFileStore
import file.storage.FileStore
import floorplan.FloorPlansHolder
import floorplan.FloorPlansProvider
import io.reactivex.Observable
import java.io.File

/**
 * Provides floor plans from the file referenced by the "fplns" config value,
 * downloading and caching that file when needed.
 */
class FloorPlansRepository(
    val featureToggles: ConnectionApi,
    val featureManager: FeatureManager,
    val fileDownloader: FileTransferService,
    val gson: Gson,
    schedulerProvider: SchedulerProvider
): ObservableUseCase<FloorPlansHolder, ObservableUseCase.Params>(schedulerProvider),
    FloorPlansProvider {

    /**
     * Built from the app context when the repository is created, and shared with the mapper and
     * readFile through this instance.
     */
    val fileCache: FileStore = DiskFileStore(AppComponentHolder.getContext())
    /**
     * One instance serves both the disabled case and the error fallback.
     */
    val emptyHolder = FloorPlansHolder(emptyList())

    /**
     * Each switchMap drops the work still running for a previous value when a new one arrives.
     */
    override fun createObservable(params: Params): Observable<FloorPlansHolder> {
        //create observable for feature toggle
        return featureToggles.observeStates()
            .distinctUntilChanged()
            .filter(FeatureStatesFilter)
            .switchMap(MessageCacheUpdater(this)::invoke)
            .map(IndoorFixedBeaconsFilter::invoke)
            .switchMap { floorPlansFeatureEnabled ->
                if (floorPlansFeatureEnabled) {
                    //try to get cached 'json' file first
                    Observable.just(AppComponentHolder.getModule(ConfigStore::class.java).observe("fplns"))
                        .distinctUntilChanged()
                        .switchMap { fileId ->
                            //read file from cache or from web and save it in cache
                            if (fileCache.fileExists(fileId)) {
                                // If a cached file fails validation, readFile deletes it and emits
                                // nothing, so no holder follows from that value; only a later
                                // value finds the cache empty and downloads again.
                                readFile(
                                    repository = this,
                                    fileId = fileId
                                )
                            } else {
                                // Reached when no cached copy exists, including after an invalid
                                // copy was deleted.
                                downloadAndReadFileToStringObservable(fileId)
                            }
                        }
                        .map(FloorPlansJsonParser(this))
                        .switchMap(FloorPlansHolderMapper(this)::invoke)
                } else {
                    // Disabled means an empty holder, not silence, so subscribers still receive a
                    // value.
                    Observable.just(emptyHolder)
                }
            }
            .doOnError(LogFloorPlansError)
            .onErrorReturnItem(emptyHolder)
    }

    private fun downloadAndReadFileToStringObservable(fileId: String): Observable<String> {
        AutoTagLogger.debug { "downloadAndReadFileToStringObservable: $fileId" }

        // The file is read back only after it is written, so validation checks exactly what was
        // stored.
        return fileDownloader.downloadAttachment(fileId)
            .map {
                val file = fileCache.writeStreamToFile(it, fileId)
                file
            }
            .switchMap {
                readFile(
                    repository = this@FloorPlansRepository,
                    fileId = fileId
                )
            }
    }

    /**
     * Each call builds a fresh chain through execute with default params.
     */
    override fun observeFloorPlans(): Observable<FloorPlansHolder> {
        return execute(Params())
    }

    companion object {

        private fun readFile(
            repository: FloorPlansRepository,
            fileId: String
        ): Observable<String> {
            AutoTagLogger.debug { "readFileToStringObservable: $fileId" }

            // The callable's String result is used as a file path by ReadTextFunction.
            return Observable.fromCallable<String>(BeaconListAdapter(repository, fileId))
                .map(ReadTextFunction)
                .switchMap { content ->
                    if (ContentValidator.isValidJson(content)) {
                        Observable.just(content)
                    } else {
                        // Errors during removal are swallowed, so invalid content still ends in an
                        // empty stream rather than an error.
                        try {
                            AutoTagLogger.verbose { "Invalid file: `$fileId` - removing" }

                            val path = repository.fileCache.resolvePath(fileId)
                            // Deleting the file makes the next fileExists check fail, which sends
                            // the next read to the download path.
                            File(path).delete()
                        } catch (e: Exception) {
                            // a failed removal is ignored
                        }

                        // Completes without a value, so the parser never receives invalid content.
                        Observable.empty<String>()
                    }
                }
        }

    }

}
