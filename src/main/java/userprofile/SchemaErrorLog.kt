/*
 * Formats the message logged when a schema update response reports an error, quoting the
 * response's message.
 */
package userprofile

import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchemaResponse

class SchemaErrorLog(private val response: UserProfileSchemaResponse) : () -> Any {
    override fun invoke(): Any {
        return "Error updating user schema: ${response.message}"
    }
}
