/*
 * Lazily builds a log line from the scan result's string form.
 */
package app.beacon2

import app.beacon4.BestSignalScanResult

internal class ScanResultLogMessage(private val scanResult: BestSignalScanResult) : Function0<String> {
    override fun invoke(): String = "getBeaconForScanResult: scanResult=$scanResult"
}
