/*
 * Copies each observed value into the controller's lastSeenThreshold while mapController is not
 * null.
 */
package app.beldarix

class MinZoomUpdater(
    val fragment: BeldaRixFragment
) : Function1<Int, Unit> {
    override fun invoke(days: Int): Unit {
        fragment.mapController?.lastSeenThreshold = days
    }
}
