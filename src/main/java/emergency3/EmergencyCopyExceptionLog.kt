/*
 * Supplies, when invoked, a log message carrying the full stack trace of the given throwable.
 */
package emergency3

internal class EmergencyCopyExceptionLog(private val throwable: Throwable) : Function0<String> {

    override fun invoke() = buildString {
        append("startEmergency stopEmergency emCopy exception: ")
        append(throwable.stackTraceToString())
    }
}
