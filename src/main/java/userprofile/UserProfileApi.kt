package userprofile

import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfile
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchema
import io.reactivex.Observable

/**
 * Remote user-profile operations. Reads return Observables, while delete, insert and update return
 * nothing.
 */
interface UserProfileApi {
    /**
     * Writes the given fields into the profile of userId on serverId and returns the profile the
     * server answers with.
     */
    fun getProfiles(
        userId: Int,
        serverId: Int,
        profile: Map<String, Any>,
    ): Observable<UserProfile>

    fun getAllProfiles(): Observable<List<UserProfile>>

    fun deleteProfile(userId: Int, serverPort: Int)

    fun getSchema(): Observable<UserProfileSchema>

    fun getProfile(serverPort: Int, userId: Int): Observable<UserProfile>

    fun insertProfile(profile: UserProfile)

    fun updateProfile(profile: UserProfile)
}
