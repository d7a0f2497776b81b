/*
 * Formats the schema update log line from the response's success flag and message plus the schema,
 * which prints as null when absent.
 */
package userprofile

import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchema
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchemaResponse

class UpdateSchemaLog(
    private val response: UserProfileSchemaResponse,
    private val schema: UserProfileSchema?
) : () -> Any {
    override fun invoke(): Any {
        return "updateSchema: success=${response.success} message=${response.message} data=$schema"
    }
}
