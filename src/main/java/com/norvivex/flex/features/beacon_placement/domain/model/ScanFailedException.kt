/*
 * Reasons a beacon scan can fail, matchable exhaustively as a sealed type; the signal cases carry
 * the measured value and threshold, and only Unknown keeps a cause.
 */
package com.norvivex.flex.features.beacon_placement.domain.model

sealed class ScanFailedException(cause: Throwable? = null) : Exception(cause) {
    object ScanningTooFast : ScanFailedException()
    object NotSupported : ScanFailedException()
    object NoBeaconsFound : ScanFailedException()
    class SignalStrengthTooLow(val strength: Int, val threshold: Int) : ScanFailedException()
    class SignalDifferenceTooLow(val difference: Int, val threshold: Int) : ScanFailedException()
    class Unknown(cause: Throwable? = null) : ScanFailedException(cause)
}
