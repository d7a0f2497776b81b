/*
 * Builds the debug line that reports a nullable missed-calls flag when invoked.
 */
package app.ambient

internal class MissedCallsLogMessage constructor(private val haveMissedCalls: Boolean?): () -> String {
    override fun invoke(): String {
        return "kirisunLedSubscriber haveMissedCalls=$haveMissedCalls"
    }
}
