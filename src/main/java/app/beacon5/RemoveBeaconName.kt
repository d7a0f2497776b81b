/*
 * Supplies the constant name string "removeBeacon" whenever it is invoked.
 */
package app.beacon5

object RemoveBeaconName : () -> String { override fun invoke() = "removeBeacon" }
