/*
 * Supplies a message string that embeds the exception from parsing the listening-groups config.
 */
package app.listening

class ListeningGroupsErrorMessage(private val error: Exception) : () -> String {
    override fun invoke(): String {
        return "Error parsing listening groups config: $error"
    }
}
