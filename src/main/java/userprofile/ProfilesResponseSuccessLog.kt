/*
 * Builds, only when invoked, a log line with the success flag, message and user ids of a profiles
 * response.
 */
package userprofile

import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfilesResponse

class ProfilesResponseSuccessLog(val response: UserProfilesResponse) : Function0<Any?> {
    override fun invoke(): Any? {
        val sb = StringBuilder()
        sb.append("updateUserProfiles: success: ")
        sb.append(response.success)
        sb.append(", message: ")
        sb.append(response.message)
        sb.append(", userIds: ")
        // A null profile list yields a null id list, which the builder prints as "null" rather
        // than an empty list.
        val userIds = response.userProfiles?.map { it.userId }
        sb.append(userIds)
        return sb.toString()
    }
}
