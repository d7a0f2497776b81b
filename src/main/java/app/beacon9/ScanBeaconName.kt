/*
 * Supplies the fixed log text written when the scan action runs.
 */
package app.beacon9

internal object ScanBeaconName : () -> String {
    override fun invoke() = "scanBeacon"
}
