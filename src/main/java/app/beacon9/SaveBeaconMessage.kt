/*
 * Supplies the fixed log text written when a beacon save starts.
 */
package app.beacon9

object SaveBeaconMessage : () -> Any {
    override fun invoke(): Any {
        return "saveBeacon"
    }
}
