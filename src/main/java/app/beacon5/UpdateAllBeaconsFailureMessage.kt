/*
 * Builds the log line "updateAllBeacons failed: " followed by the error's toString.
 */
package app.beacon5

class UpdateAllBeaconsFailureMessage(
    private val error: Throwable
) : () -> String {
    override fun invoke() = buildString {
        append("updateAllBeacons failed: ")
        append(error)
    }
}
