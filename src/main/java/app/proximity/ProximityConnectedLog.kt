/*
 * Fixed log text for when the proximity manager has connected and scanning begins.
 */
package app.proximity

object ProximityConnectedLog : () -> String {
    override fun invoke(): String {
        return "startScan: proximity manager connected. start scanning"
    }
}
