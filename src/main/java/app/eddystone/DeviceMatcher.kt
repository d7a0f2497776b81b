package app.eddystone

import app.model.CallRequest2
import com.norvivex.connectiongateway.retrofit.callreq.dto.CallRequestContent

/**
 * Turns a call request as the server sends it into the app's CallRequest2; a missing id or target
 * channel reads as -1 (no open request).
 */
class DeviceMatcher {
    fun submit(content: CallRequestContent): CallRequest2 =
        CallRequest2(content.id ?: -1, content.targetChannel ?: -1, content.type, content.priority)
}
