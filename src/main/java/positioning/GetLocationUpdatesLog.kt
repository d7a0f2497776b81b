/*
 * Supplies the constant log text "getLocationUpdates ->" as a lazily invoked message.
 */
package positioning

object GetLocationUpdatesLog : () -> String {

    override fun invoke(): String =
        "getLocationUpdates ->"
}
