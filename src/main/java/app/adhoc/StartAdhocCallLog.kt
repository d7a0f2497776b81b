/*
 * Builds the debug message for startAdhocCall, made up of the user ids and the source label.
 */
package app.adhoc

class StartAdhocCallLog(private val userIds: List<Int>, private val source: String) : () -> String {

    override operator fun invoke(): String {
        return "=>startAdhocCall $userIds $source"
    }
}
