/*
 * Builds the warning text for a failed update of all beacons, including the cause.
 */
package app.beacon9

class UpdateAllBeaconsFailedDetail(
    private val cause: Throwable,
) : () -> String {
    override fun invoke(): String {
        return "updateAllBeacons failed: $cause"
    }
}
