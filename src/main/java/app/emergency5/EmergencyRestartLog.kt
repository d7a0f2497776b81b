/*
 * Builds a log line for a restarted emergency seen on a current-channel update, holding the
 * inEmergencyChannel flag and the waiting flag, which is labelled waitEmCh.
 */
package app.emergency5

internal class EmergencyRestartLog(
    private val inEmergencyChannel: Boolean,
    private val waitingEmergencyChannel: Boolean
) : Function0<String> {
    override fun invoke(): String = StringBuilder("onCurrentChannelUpdate emergency restarted inEmergencyChannel=")
        .append(inEmergencyChannel)
        .append(" waitEmCh=")
        .append(waitingEmergencyChannel)
        .toString()
}
