/*
 * Supplies the constant label string "onStartAction" whenever it is invoked.
 */
package app.beacon5

object RemoveBeaconLabel : () -> String { override fun invoke() = "onStartAction" }
