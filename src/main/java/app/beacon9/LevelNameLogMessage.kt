/*
 * Builds a log line naming the level id it was created with.
 */
package app.beacon9

class LevelNameLogMessage(private val levelId: Int) : () -> String {
    override fun invoke(): String = "getLevelNameById: levelId=$levelId"
}
