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
) : Function<String, Observable<UserProfileResponse>?> {
    /**
     * partial = true marks this as a partial update of the listed fields. Null is returned when
     * the api is absent.
     */
    override fun apply(value: String): Observable<UserProfileResponse>? =
        repository.api?.updateProfile(
            value,
            userId,
            serverId,
            UpdateUserProfileBody(
                updateProfile = UpdateProfile(profile = profile),
                partial = true
            )
        )
}
