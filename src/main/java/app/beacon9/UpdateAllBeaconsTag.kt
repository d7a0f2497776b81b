/*
 * Function object that always returns the fixed text updateAllBeacons.
 */
package app.beacon9

object UpdateAllBeaconsTag : () -> String {
    override fun invoke(): String = "updateAllBeacons"
}
