/*
 * Fixed debug message for startAdhocCall when a matching call already exists.
 */
package app.adhoc

object StartCallReadyLog : () -> String {
    override fun invoke(): String {
        return "=startAdhocCall call is ready. just join to it"
    }
}
