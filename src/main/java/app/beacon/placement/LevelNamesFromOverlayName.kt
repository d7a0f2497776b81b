/*
 * Supplies the fixed log message "getLevelNamesFromOverlay" as a function for verbose.
 */
package app.beacon.placement

object LevelNamesFromOverlayName : () -> String {
    override fun invoke(): String {
        return "getLevelNamesFromOverlay"
    }
}
