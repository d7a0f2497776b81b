/*
 * Fixed log text for an indoor update skipped without gpsPosition.
 */
package app.location

object SkipIndoorUpdateLog : () -> String {
    override fun invoke(): String {
        return "updateInnerLocationFromIndoorPosition: skipping update, gpsPosition == null"
    }
}
