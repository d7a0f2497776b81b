/*
 * Applies a successful import result in three steps: it merges newly uploaded beacons into the
 * not-deployed list, reports the counts in a toast, and sets the current selection again.
 */
package app.beacon5

import app.beacon.importer.ImportBeaconsResultWrapper
import app.beacon9.ToastMessage
import com.norvivex.flex.novatek.R

class ImportBeaconsResultHandler(
    private val viewModel: BeldaRixViewModel
) : (ImportBeaconsResultWrapper) -> Unit {
    override fun invoke(res: ImportBeaconsResultWrapper) {
        val beaconsToImportCount = res.beaconsToImportCount
        val uploadedBeacons = res.uploadedBeacons
        // A beacon whose id is already in the list is skipped, so importing ids 1, 2 and 3 when 2
        // is already present adds only 1 and 3.
        val beaconsToAdd = uploadedBeacons.filter { importedBeacon ->
            viewModel.notDeployedBeacons.any { it.id == importedBeacon.id } == false
        }
        viewModel.notDeployedBeacons.apply {
            addAll(beaconsToAdd)
            // Sorting again after appending keeps the whole list in sortComparator order.
            sortWith(viewModel.sortComparator)
        }
        // The toast shows the requested count and the full uploaded size, which includes beacons
        // skipped above as already present.
        viewModel.messageSubject.onNext(
            ToastMessage(
                R.string.beacon_placement_pre_deployment_import_success,
                beaconsToImportCount.toString(),
                uploadedBeacons.size.toString()
            )
        )
        // Assigning the current value back makes observers of the selection receive it again after
        // the list has changed.
        viewModel.selectedBeaconLive.value = viewModel.selectedBeaconLive.value
    }
}
