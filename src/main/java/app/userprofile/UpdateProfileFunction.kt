/*
 * Builds the profile update for UserProfileRepositoryImpl.updateProfile. apply takes the token and
 * sends a PUT with the user and server ids in the path, and the profile map with append set in the
 * body. Unlike the create request, the body carries no ids.
 */
package app.userprofile

import com.norvivex.connectiongateway.retrofit.userprofile.dto.UpdateProfile
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UpdateUserProfileBody
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileResponse
import io.reactivex.Observable
import io.reactivex.functions.Function

class UpdateProfileFunction(
    private val repository: UserProfileRepositoryImpl,
    private val userId: Int,
    private val serverId: Int,
    private val profile: Map<String, Any>
) : Function<String, Observable<UserProfileResponse>> {
    /**
     * append = true marks this as a partial update of the listed fields.
     */
    override fun apply(token: String): Observable<UserProfileResponse> =
        repository.api.updateProfile(
            token,
            userId,
            serverId,
            UpdateUserProfileBody(
                userProfile = UpdateProfile(profile = profile),
                append = true
            )
        )
}
