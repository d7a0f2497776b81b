/*
 * Builds the log text for an emergency send stopped by a lost connection.
 */
package app.emergency5

import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType

internal class ConnectionLostStopLogger(private val type: EmergencyEventType) : () -> String {
    override fun invoke(): String {
        return "<=sendEmergency $type stop due to connection lost"
    }

}
