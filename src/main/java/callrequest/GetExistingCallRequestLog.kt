/*
 * Builds a one-line log of a fetched request's id, type and priority; a null type is written as
 * "null".
 */
package callrequest

import app.model.CallRequest2 as CallRequest

class GetExistingCallRequestLog(
    val request: CallRequest
) : () -> String {

    override fun invoke() = StringBuilder("getExistingCallRequest id=")
        .append(request.id)
        .append(" type=")
        .append(request.type)
        .append(" priority=")
        .append(request.priority)
        .toString()
}
