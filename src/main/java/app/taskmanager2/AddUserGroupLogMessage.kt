/*
 * Builds debug log text for an add-user-group event from the response's string form.
 */
package app.taskmanager2

import com.norvivex.connectiongateway.retrofit.sse.dto.AddUserGroupEventResponse

class AddUserGroupLogMessage(
    private val response: AddUserGroupEventResponse
) : Function0<Any> {

    override fun invoke() = "addUserGroupListener event=$response"
}
