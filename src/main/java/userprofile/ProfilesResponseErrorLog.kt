/*
 * Builds, only when invoked, the log line carrying the server message of a failed profiles
 * response.
 */
package userprofile

import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfilesResponse

class ProfilesResponseErrorLog(val response: UserProfilesResponse) :
    Function0<Any?> {
    override fun invoke(): Any? {
        return "Error loading user profiles: " + response.message
    }
}
