/*
 * Supplies the fixed log message "getExistingLevels" as a function for verbose.
 */
package app.beacon.placement

object ExistingLevelsName : () -> String {
    override fun invoke(): String {
        return "getExistingLevels"
    }
}
