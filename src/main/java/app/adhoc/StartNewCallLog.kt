/*
 * Fixed debug message for startAdhocCall when no matching call exists.
 */
package app.adhoc

object StartNewCallLog : () -> String {
    override fun invoke(): String {
        return "=startAdhocCall start new call"
    }
}
