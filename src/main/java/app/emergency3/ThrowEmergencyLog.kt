/*
 * Builds, when invoked, a log line with both flags, for example "throwEmergency hw=true
 * stopIfStarted=false".
 */
package app.emergency3

internal class ThrowEmergencyLog(
    private val isHardware: Boolean,
    private val stopIfStarted: Boolean
) : Function0<String> {
    override fun invoke(): String {
        return "throwEmergency hw=" + isHardware + " stopIfStarted=" + stopIfStarted
    }
}
