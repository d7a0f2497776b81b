/*
 * Lazily builds a log line for a level update, including the level's name and number.
 */
package app.beacon9

internal class UpdateSelectedBeaconLevelLog(
    private val levelName: String,
    private val level: Int,
) : () -> String {
    override fun invoke() = "updateSelectedBeaconLevel: levelName: `$levelName`, level=$level"
}
