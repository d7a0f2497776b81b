/*
 * Supplies the fixed log text written when the save action runs.
 */
package app.beacon9

internal object SaveBeaconTag : () -> String {
    override fun invoke() = "saveBeacon"
}
