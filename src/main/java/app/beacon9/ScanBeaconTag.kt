/*
 * Supplies the fixed scan log text as a lazily evaluated message.
 */
package app.beacon9

internal object ScanBeaconTag : () -> String {
    override fun invoke() = "scanBeacon"
}
