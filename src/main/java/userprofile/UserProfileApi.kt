package userprofile

import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchema
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfilesResponse
import io.reactivex.Observable

/**
 * Remote user-profile operations. Reads return Observables, while delete, insert and update return
 * nothing.
 */
interface UserProfileApi {
    /**
     * Returns a page of count profiles starting at start, filtered by queryMap.
     */
    fun getProfiles(
        start: Int,
        count: Int,
        queryMap: Map<String, String>,
    ): Observable<UserProfilesResponse>

    fun getAllProfiles(): Observable<List<UserProfile>>

    fun deleteProfile(userId: Int, serverPort: Int)

    fun getSchema(): Observable<UserProfileSchema>

    fun getProfile(serverPort: Int, userId: Int): Observable<UserProfile>

    fun insertProfile(profile: UserProfile)

    fun updateProfile(profile: UserProfile)
}
