package callrequest

import app.model.CallRequest2 as CallRequest
import unnamed.LogBuilder

class GetExistingCallRequestLog(
    val request: CallRequest
) : () -> String {

    /**
     * The type is appended as it stands, so a request without a type logs "type=null".
     */
    override fun invoke() = LogBuilder
        .begin("getExistingCallRequest id=")
        .append(request.id)
        .append(" type=")
        .append(request.type)
        .append(" priority=")
        .append(request.priority)
        .toString()
}
