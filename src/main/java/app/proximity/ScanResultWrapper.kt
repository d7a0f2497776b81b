package app.proximity

import app.beacon4.BestSignalScanResult

data class ScanResultWrapper(
    val signalStrengthDb: Int,
    val bestSignalScanResult: BestSignalScanResult,
) : Comparable<ScanResultWrapper> {
    /**
     * Order is reversed so stronger signals sort first: -50 comes before -70.
     */
    override fun compareTo(other: ScanResultWrapper): Int {
        return other.signalStrengthDb.compareTo(signalStrengthDb)
    }
}
