/*
 * Builds a log line with the level name in backticks followed by its number, for example
 * "updateSelectedLevel: levelName: `Ground`, level=0".
 */
package app.beacon5

class UpdateSelectedLevelMessage(
    private val levelName: String,
    private val level: Int,
) : () -> String {
    override fun invoke(): String = buildString {
        append("updateSelectedLevel: levelName: `")
        append(levelName)
        append("`, level=")
        append(level)
    }
}
