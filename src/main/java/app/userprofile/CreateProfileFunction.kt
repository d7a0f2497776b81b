/*
 * Builds the create-profile request for UserProfileRepositoryImpl.createProfile, which hands an
 * instance to tokenStore.withToken. apply takes the token and posts a CreateUserProfileBody
 * through the repository's api. The ids and profile map are fixed at construction, so each
 * instance makes one request.
 */
package app.userprofile

import com.norvivex.connectiongateway.retrofit.userprofile.dto.CreateUserProfileBody
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileResponse
import io.reactivex.Observable
import io.reactivex.functions.Function

class CreateProfileFunction(
    private val repository: UserProfileRepositoryImpl,
    private val userId: Int,
    private val serverId: Int,
    private val profile: Map<String, Any>
) : Function<String, Observable<UserProfileResponse>> {
    /**
     * userId, serverId and the map are wrapped in a single UserProfile inside the create body.
     */
    override fun apply(token: String): Observable<UserProfileResponse> =
        repository.api.createProfile(
            token,
            CreateUserProfileBody(
                UserProfile(userId = userId, serverId = serverId, profile = profile)
            )
        )
}
