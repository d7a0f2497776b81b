/*
 * Implements BeaconRepository over a remote repository for reads and writes and a BestSignalSource
 * for scans, sharing one ConcurrentHashMap cache of beacons by id. Remote writes change the cache
 * only after they complete, through CachePutTask and CacheRemoveTask, while reads fill it through
 * CacheBeaconAction or cacheBeacon. saveBeacon reads levels from this cache, so whether it updates
 * or creates depends on what earlier loads cached.
 */
package app.beacon2

import app.analytics.AutoTagLogger
import app.beacon.provider.BestSignalSource
import app.beacon3.BeaconRepository as RemoteBeaconRepository
import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import java.util.concurrent.ConcurrentHashMap

/**
 * Loads beacons from the remote data source and keeps them in an in-memory cache keyed by id.
 */
class BeaconRepositoryImpl(private val remoteDataSource: RemoteBeaconRepository,
                           private val localDataSource : BestSignalSource) : BeaconRepository {
    // Cache
    val cache = ConcurrentHashMap<String, FixedBeacon>()

    override fun pollBestSignalBeacon(): Single<FixedBeacon> {
        AutoTagLogger.debug(PollBestSignalLogMessage)
        // A cached beacon is returned without a remote call; otherwise the remote beacon is
        // fetched and cached on success. On remote error a placeholder built from the scan result,
        // with default status and no location, is emitted but not cached, so the next poll tries
        // the remote again.
        return localDataSource.observeBestSignal().flatMap { scanResult ->
            AutoTagLogger.debug(ScanResultLogMessage(scanResult))

            cache[scanResult.id]?.let {
                return@flatMap Single.just(it)
            }

            return@flatMap remoteDataSource.getBeaconForId(scanResult.id).doOnSuccess(CacheBeaconAction(this)::invoke)
                    .onErrorReturnItem(FixedBeacon(id = scanResult.id,
                                            note = scanResult.note,
                                            name = scanResult.name,
                                            batteryLevel = scanResult.batteryLevel,
                                            status = FixedBeacon.DEFAULT_STATUS,
                                            location = FixedBeacon.NO_LOCATION))
        }
    }

    override fun saveBeacon(beacon: FixedBeacon): Completable {
        AutoTagLogger.debug(SaveBeaconLogMessage(beacon))
        // A cached beacon with a non-null level makes this an update at that level; no entry or a
        // null level falls through to create. On error the cache stays unchanged.
        return cache[beacon.id]?.level?.let { level ->
            // This is an update
            remoteDataSource.updateBeacon(level, beacon).doOnComplete(CachePutTask(this, beacon))
        } ?:
            // This is a create
            remoteDataSource.createBeacon(beacon).doOnComplete(CachePutTask(this, beacon))
    }

    override fun removeBeacon(id: String, level : Int): Completable {
        AutoTagLogger.debug(RemoveBeaconLogMessage(id))
        // The cache entry is dropped only after the remote removal completes.
        return remoteDataSource.removeBeacon(id, level).doOnComplete(CacheRemoveTask(this, id))
    }

    override fun getAllBeacons(forceRefresh: Boolean): Single<List<FixedBeacon>> {
        AutoTagLogger.debug(GetAllBeaconsLogMessage(forceRefresh, this))
        // Cached values are served only when not forced and the cache is non-empty; a successful
        // load replaces the whole cache, a failed one leaves it untouched.
        return if (forceRefresh.not() && cache.isNotEmpty()) {
            Single.just(cache.values.toList())
        } else {
            remoteDataSource.getAllBeacons().doOnSuccess { beacons ->
                cache.clear()
                beacons.forEach(this::cacheBeacon)
            }
        }
    }

    override fun importBeacons(beacons: List<FixedBeacon>): Single<List<FixedBeacon>> {
        // Only beacons that are not cached yet are imported; the imported ones are then cached.
        val filteredBeacons = beacons.filter { cache[it.id]?.let { false } ?: true}
        AutoTagLogger.debug(ImportBeaconsLogMessage(beacons, filteredBeacons))
        // Up to 5 creates run at once, so output order may differ from input. Failed creates are
        // dropped by OnErrorEmptyMapper, so only created beacons are listed and cached; 4 new
        // beacons with one failing give a list of 3.
        return Observable.fromIterable(filteredBeacons).flatMap(this::importBeaconMapper, 5)
                .toList()
                .doOnSuccess { processedBeacons ->
                    processedBeacons.forEach(this::cacheBeacon)
                }
    }

    /**
     * createBeacon emits no item on completion, so defaultIfEmpty supplies the input beacon as the
     * result.
     */
    private fun importBeaconMapper(beacon : FixedBeacon) : ObservableSource<FixedBeacon> =
            remoteDataSource.createBeacon(beacon).toObservable<FixedBeacon>().defaultIfEmpty(beacon)
                    .onErrorResumeNext(OnErrorEmptyMapper::invoke)

    private fun cacheBeacon(beacon : FixedBeacon) {
        cache[beacon.id] = beacon
    }

    private object PollBestSignalLogMessage : Function0<String> {
        override fun invoke(): String = "pollBestSignalBeacon"
    }

    private class SaveBeaconLogMessage(private val beacon: FixedBeacon) : Function0<String> {
        override fun invoke(): String = "saveBeacon: beacon=$beacon"
    }

    private class RemoveBeaconLogMessage(private val id: String) : Function0<String> {
        override fun invoke(): String = "removeBeacon: id=$id"
    }

    private class ImportBeaconsLogMessage(private val import: List<FixedBeacon>, private val filtered: List<FixedBeacon>) : Function0<String> {
        override fun invoke(): String = "importBeacons: import.size=${import.size}, filtered.size=${filtered.size}"
    }

    private class GetAllBeaconsLogMessage(private val forceRefresh: Boolean, private val repo: BeaconRepositoryImpl) : Function0<String> {
        /**
         * cacheSize is read when invoke runs, not when this object is created.
         */
        override fun invoke(): String = "getAllBeacon: forceRefresh=$forceRefresh, cacheSize=${repo.cache.size}"
    }
}
