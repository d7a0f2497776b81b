/*
 * Builds, only when invoked, the log line listing the merged profiles about to be published.
 */
package userprofile

import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile

class PostingProfilesLog(val profiles: List<UserProfile>) : Function0<Any?> {
    override fun invoke(): Any? {
        return "updateUserProfiles: posting new profiles: " + profiles
    }
}
