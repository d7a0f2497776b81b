package app.beacon9

import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon
import io.reactivex.Single
import java.util.SortedSet

/** The scan's subscribe hook: sets the scanning flag, then starts progress. */
internal typealias ScanSubscribeHandler = SaveSuccessHandler

/** The check of a beacon found by a repeated scan (the same one the first scan makes). */
internal typealias ScannedBeaconVerifier = BeaconSelectionMapper

/** Log text of a scan that failed for good. */
internal typealias ScanFallbackLogMessage = ScanBeaconFailedLog

/** A found beacon is kept only when it is deployed and has a position (= verifyScannedBeacon). */
fun BeldaRixViewModel2.resolveBeaconState(beacon: FixedBeacon): Single<FixedBeacon> =
    BeldaRixViewModel2.verifyScannedBeacon(this, beacon)

/** A failed scan is retried unless it cannot succeed (= the companion's onScanFailed). */
fun BeldaRixViewModel2.onScanFailed(error: Throwable): Single<FixedBeacon> =
    BeldaRixViewModel2.onScanFailed(this, error)

/** The scanned beacon becomes the stored one the edits are compared to. */
fun BeldaRixViewModel2.updateSavedBeacon(beacon: FixedBeacon) {
    selectedBeacon = beacon
}

/** The reload of all beacons has started. */
fun BeldaRixViewModel2.handleBeaconsReload() = startAction()

/** The edits were thrown away: the action ends and the actions are rebuilt. */
fun BeldaRixViewModel2.onBeaconReset() = finishAction()

/** The actions offered while edit mode is on: only resetting the edits. */
fun BeldaRixViewModel2.getResetAction(): SortedSet<BeldaRixAction> =
    sortedSetOf<BeldaRixAction>(
        BeldaRixAction.ResetChangesAction(!inProgress) {
            selectBeacon(selectedBeacon)
            onBeaconReset()
        })

/** The low-battery threshold (percent) goes into lowBatteryThreshold. */
internal typealias BatteryThresholdForwarder = ProgressForwarder
