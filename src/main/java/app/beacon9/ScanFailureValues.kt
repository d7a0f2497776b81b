package app.beacon9

import com.norvivex.flex.features.beacon_placement.domain.model.ScanFailedException

/*
 * The measured and required values of a weak-signal scan failure under the names the scan toast
 * (ScanErrorHandler) reads.
 */

/** The strongest signal found. */
val ScanFailedException.SignalStrengthTooLow.actual: Int get() = strength

/** The signal strength a placement needs. */
val ScanFailedException.SignalStrengthTooLow.required: Int get() = threshold

/** The signal spread found between the strongest beacons. */
val ScanFailedException.SignalDifferenceTooLow.actual: Int get() = difference

/** The signal spread a placement needs. */
val ScanFailedException.SignalDifferenceTooLow.required: Int get() = threshold
