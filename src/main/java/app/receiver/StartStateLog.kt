/*
 * Formats a log line from the live call state and a captured signal level.
 */
package app.receiver

class StartStateLog(private val telephonyManager: CellSignalMonitor, private val signalLevel: SignalLevel) : () -> String {
    override fun invoke(): String {
        return "start state=${telephonyManager.telephonyManager.callState}, signalLevel: $signalLevel"
    }
}
