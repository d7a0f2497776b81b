package app.proximity

import app.beacon4.BestSignalScanResult

data class ScanResultWrapper(
    val signalStrengthDb: Int,
    val bestSignalScanResult: BestSignalScanResult,
) : Comparable<ScanResultWrapper> {
    /**
     * Weaker signals sort first (-70 before -50); the scanners reverse the sorted list so the
     * strongest comes first.
     */
    override fun compareTo(other: ScanResultWrapper): Int {
        return signalStrengthDb.compareTo(other.signalStrengthDb)
    }
}
