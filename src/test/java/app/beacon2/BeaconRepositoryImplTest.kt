package app.beacon2

import app.beacon.provider.BestSignalSource
import app.beacon3.BeaconRepository as RemoteBeaconRepository
import app.beacon4.BestSignalScanResult
import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon
import io.reactivex.Completable
import io.reactivex.Single
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * Beacon placement's repository: the best-signal beacon comes from the server when it knows it,
 * else from the scan alone (not cached); a save of a cached beacon updates it at its old level.
 */
@RunWith(com.norvivex.flex.FlexTestRunner::class)
@Config(application = android.app.Application::class)
class BeaconRepositoryImplTest {

    private val scan = BestSignalScanResult("b-1", "Door", "north wing", 80)

    private class Remote(private val known: Map<String, FixedBeacon>) : RemoteBeaconRepository {
        val updates = ArrayList<Pair<Int, FixedBeacon>>()
        override fun removeBeacon(id: String, levelId: Int): Completable = Completable.complete()
        override fun getAllBeacons(): Single<List<FixedBeacon>> = Single.just(known.values.toList())
        override fun getBeaconForId(id: String): Single<FixedBeacon> =
            known[id]?.let { Single.just(it) } ?: Single.error(NoSuchElementException(id))
        override fun updateBeacon(oldBeaconLevel: Int, beacon: FixedBeacon): Completable =
            Completable.fromAction { updates.add(oldBeaconLevel to beacon) }
        override fun createBeacon(beacon: FixedBeacon): Completable = Completable.complete()
    }

    private val local = object : BestSignalSource {
        override fun observeBestSignal(): Single<BestSignalScanResult> = Single.just(scan)
    }

    @Test
    fun unknownBeaconIsBuiltFromTheScanAndNotCached() {
        val repository = BeaconRepositoryImpl(Remote(emptyMap()), local)

        val beacon = repository.pollBestSignalBeacon().blockingGet()

        assertEquals(FixedBeacon(id = "b-1", name = "Door", note = "north wing", batteryLevel = 80), beacon)
        assertEquals(FixedBeacon.BeaconStatus.NOT_DEPLOYED, beacon.status)
        assertTrue(repository.cache.isEmpty())
    }

    @Test
    fun savingAKnownBeaconUpdatesItAtItsOldLevel() {
        val known = FixedBeacon(id = "b-1", level = 3, status = FixedBeacon.BeaconStatus.PLACED)
        val remote = Remote(mapOf("b-1" to known))
        val repository = BeaconRepositoryImpl(remote, local)
        repository.getAllBeacons(true).blockingGet()

        val moved = known.copy(level = 4, location = FixedBeacon.Location(60.1, 24.9))
        repository.saveBeacon(moved).blockingAwait()

        assertEquals(listOf(3 to moved), remote.updates)
        assertEquals(moved, repository.cache["b-1"])
    }
}
