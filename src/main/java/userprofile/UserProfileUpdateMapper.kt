package userprofile

import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileResponse
import cq.l_2

/**
 * Maps a server response to the updated profile, saving it locally first.
 */
class UserProfileUpdateMapper(
    private val owner: UserProfileRepository
) : Function1<UserProfileResponse, l_2<UserProfile>> {

    override fun invoke(response: UserProfileResponse): l_2<UserProfile> {
        val userProfile = response.userProfile
        return if (response.success && userProfile != null) {
            // The profile is emitted only after the save completes, so observers see it already
            // stored.
            owner.localStore.saveUserProfiles(listOf(userProfile))
                .c(l_2.just(userProfile))
        } else {
            // A failed response or a missing profile becomes an error carrying the server's
            // message.
            l_2.error(
                Exception(
                    StringBuilder()
                        .append("Error updating user profile: ")
                        .append(response.message)
                        .toString()
                )
            )
        }
    }
}
