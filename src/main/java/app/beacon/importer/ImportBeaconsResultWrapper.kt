package app.beacon.importer

import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon

/** The outcome of a beacon import: how many beacons the file held, and the ones the server took. */
data class ImportBeaconsResultWrapper(
    val beaconsToImportCount: Int,
    val uploadedBeacons: List<FixedBeacon>,
)
