/*
 * Supplies a fixed error log text for opening the map with an invalid position.
 */
package app.emergency.events

internal object OpenMapErrorLog : () -> String {
    override fun invoke(): String = "openMapForSelected: invalid gpsPosition!"
}
