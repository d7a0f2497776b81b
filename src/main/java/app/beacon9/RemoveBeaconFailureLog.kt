/*
 * Supplies the log text for a failed beacon removal, including the error.
 */
package app.beacon9

class RemoveBeaconFailureLog(private val error: Throwable) : () -> Any {
    override fun invoke(): Any {
        return "removeBeacon failed: $error"
    }
}
