/*
 * Builds the debug text for a remove-user-group event; the response is rendered only when the text
 * is requested.
 */
package app.taskmanager2

import com.norvivex.connectiongateway.retrofit.sse.dto.RemoveUserGroupEventResponse

class RemoveUserGroupLogMessage(
    private val response: RemoveUserGroupEventResponse
) : () -> String {
    override fun invoke(): String {
        return "removeUserGroupListener event=$response"
    }
}
