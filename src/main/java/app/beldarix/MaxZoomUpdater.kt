/*
 * Copies each observed value into the controller's lowBatteryLevel while mapController is not
 * null.
 */
package app.beldarix

class MaxZoomUpdater(
    val fragment: BeldaRixFragment
) : Function1<Int, Unit> {
    override fun invoke(level: Int): Unit {
        fragment.mapController?.lowBatteryLevel = level
    }
}
