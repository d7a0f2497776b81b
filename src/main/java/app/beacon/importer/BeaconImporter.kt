package app.beacon.importer

import android.content.Context
import android.net.Uri
import app.beacon2.BeaconRepository
import app.diff2.SchedulerProvider
import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon
import com.norvivex.flex.features.beacon_placement.domain.model.ImportBeaconException
import io.reactivex.Observable
import io.reactivex.Single

/**
 * Imports the beacons of the pre-deployment list from a CSV file the user picked: one beacon a
 * line, its id first and its name second (comma or semicolon separated); blank lines and a header
 * line starting with "id" are skipped. The beacons are sent as not deployed once a user is signed
 * in ([userWithUpdatesFlowable]); the result tells how many the file held and which the server
 * took. A file that cannot be opened fails with FileNotFound, one without beacons with InvalidFile.
 */
class BeaconImporter(
    private val context: Context,
    private val store: BeaconRepository,
    private val userWithUpdatesFlowable: Observable<*>,
    private val schedulerProvider: SchedulerProvider,
) {

    fun importBeacons(fileUri: Uri): Single<ImportBeaconsResultWrapper> =
        Single.fromCallable { readBeacons(fileUri) }
            .subscribeOn(schedulerProvider.io2())
            .flatMap { beacons ->
                userWithUpdatesFlowable.firstOrError()
                    .flatMap { store.importBeacons(beacons) }
                    .map { uploaded -> ImportBeaconsResultWrapper(beacons.size, uploaded) }
            }
            .observeOn(schedulerProvider.mainThread())

    private fun readBeacons(fileUri: Uri): List<FixedBeacon> {
        val lines = try {
            context.contentResolver.openInputStream(fileUri)?.bufferedReader()?.use { it.readLines() }
        } catch (e: Exception) {
            null
        } ?: throw ImportBeaconException.FileNotFound()
        val beacons = try {
            lines.map { it.trim() }
                .filter { it.isNotEmpty() && !it.startsWith("id", ignoreCase = true) }
                .map { line ->
                    val fields = line.split(',', ';').map { it.trim().trim('"') }
                    require(fields[0].isNotEmpty()) { "beacon without id: $line" }
                    FixedBeacon(
                        id = fields[0],
                        name = fields.getOrElse(1) { "" },
                        status = FixedBeacon.BeaconStatus.NOT_DEPLOYED,
                    )
                }
        } catch (e: Exception) {
            throw ImportBeaconException.InvalidFile(e)
        }
        if (beacons.isEmpty()) throw ImportBeaconException.InvalidFile()
        return beacons
    }
}
