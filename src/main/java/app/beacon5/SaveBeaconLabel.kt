/*
 * Supplies the constant label string "saveBeacon" whenever it is invoked.
 */
package app.beacon5

object SaveBeaconLabel : () -> String { override fun invoke() = "saveBeacon" }
