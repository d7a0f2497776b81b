package app.beacon.importer

import android.app.Application
import android.net.Uri
import app.beacon2.BeaconRepository
import app.diff2.SchedulerProvider
import com.norvivex.flex.FlexTestRunner
import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon
import com.norvivex.flex.features.beacon_placement.domain.model.ImportBeaconException
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/** Pre-deployment import: the beacons of a CSV file reach the repository as not deployed. */
@RunWith(FlexTestRunner::class)
@Config(application = Application::class)
class BeaconImporterTest {

    private val sent = mutableListOf<FixedBeacon>()

    private val store = object : BeaconRepository {
        override fun getAllBeacons(forceRefresh: Boolean): Single<List<FixedBeacon>> = Single.just(emptyList())
        override fun pollBestSignalBeacon(): Single<FixedBeacon> = Single.never()
        override fun saveBeacon(beacon: FixedBeacon): Completable = Completable.complete()
        override fun removeBeacon(id: String, level: Int): Completable = Completable.complete()
        // The server takes every beacon but the first one.
        override fun importBeacons(beacons: List<FixedBeacon>): Single<List<FixedBeacon>> {
            sent += beacons
            return Single.just(beacons.drop(1))
        }
    }

    private val schedulers = object : SchedulerProvider {
        override fun mainThread() = Schedulers.trampoline()
        override fun computation2() = Schedulers.trampoline()
        override fun io2() = Schedulers.trampoline()
    }

    private fun importer() = BeaconImporter(RuntimeEnvironment.getApplication(), store, Observable.just("user"), schedulers)

    private fun csv(text: String): Uri = Uri.fromFile(File.createTempFile("beacons", ".csv").apply { writeText(text) })

    @Test
    fun importsEachLineAsNotDeployedBeacon() {
        val result = importer().importBeacons(csv("id;name\nb-1;Gate\n\nb-2,Store\n")).blockingGet()

        assertEquals(listOf("b-1", "b-2"), sent.map { it.id })
        assertEquals(listOf("Gate", "Store"), sent.map { it.name })
        assertTrue(sent.all { it.status == FixedBeacon.BeaconStatus.NOT_DEPLOYED })
        assertEquals(2, result.beaconsToImportCount)
        assertEquals(listOf("b-2"), result.uploadedBeacons.map { it.id })
    }

    @Test
    fun fileWithoutBeaconsIsInvalid() {
        val error = importer().importBeacons(csv("id;name\n\n")).test().errors().single()

        assertTrue(error is ImportBeaconException.InvalidFile)
        assertTrue(sent.isEmpty())
    }
}
