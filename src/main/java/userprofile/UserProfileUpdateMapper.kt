/*
 * Turns one profile-update response into a stream. A successful response that carries a profile is
 * saved to the local store first and then emitted. Any other response becomes an error stream.
 */
package userprofile

import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileResponse
import io.reactivex.Observable

class UserProfileUpdateMapper(
    private val owner: UserProfileRepository
) : Function1<UserProfileResponse, Observable<UserProfile>> {

    override fun invoke(response: UserProfileResponse): Observable<UserProfile> {
        val userProfile = response.userProfile
        return if (response.success && userProfile != null) {
            // andThen emits the profile only after the save completes, and a failed save ends the
            // stream with that error.
            owner.localStore.saveUserProfiles(listOf(userProfile))
                .andThen(Observable.just(userProfile))
        } else {
            Observable.error(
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
