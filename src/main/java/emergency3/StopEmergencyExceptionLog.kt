/*
 * Supplies a stop-emergency failure log message followed by the throwable's full stack trace.
 */
package emergency3

internal class StopEmergencyExceptionLog(private val throwable: Throwable) : Function0<String> {

    override fun invoke() = buildString {
        append("stopEmergency exception: ")
        append(throwable.stackTraceToString())
    }
}
