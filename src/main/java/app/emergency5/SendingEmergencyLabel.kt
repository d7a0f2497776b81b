/*
 * Builds a text label on demand for an emergency send, holding the event type, the handler's
 * local-mode flag and the context.
 */
package app.emergency5

import android.content.Context
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType

internal class SendingEmergencyLabel(
    private val type: EmergencyEventType,
    private val handler: EmergencyManager2,
    private val context: Context,
) : () -> String {
    /**
     * Reads isLocalMode at each call, so the label shows current state.
     */
    override fun invoke(): String =
        "processSendingEmergency type=" + type + " local=" + handler.callStatus.isLocalMode() +
            " context=" + context
}
