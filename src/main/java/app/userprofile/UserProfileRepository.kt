/*
 * Defines the profile operations without any token parameter, since the implementation gets a
 * token for each call. Each method returns an Observable of the server response for fetching all
 * schemas, one schema or filtered profiles, or for creating or updating a profile.
 */
package app.userprofile

import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileResponse
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchemaResponse
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchemasResponse
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfilesResponse
import io.reactivex.Observable

interface UserProfileRepository {
    fun fetchSchemas(): Observable<UserProfileSchemasResponse>
    fun fetchSchema(schemaId: Int): Observable<UserProfileSchemaResponse>
    fun fetchProfiles(query: String): Observable<UserProfilesResponse>
    fun createProfile(
        userId: Int,
        serverId: Int,
        profile: Map<String, Any>
    ): Observable<UserProfileResponse>

    fun updateProfile(
        userId: Int,
        serverId: Int,
        profile: Map<String, Any>
    ): Observable<UserProfileResponse>
}
