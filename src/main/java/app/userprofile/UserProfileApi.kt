/*
 * Declares the Retrofit endpoints for user profile schemas and profiles; UserProfileRepositoryImpl
 * builds the implementation through ApiClientFactory. Every method sends the token as the
 * Authorization header together with the same versioned Accept header, and returns an Observable
 * of the parsed response. Reads are GETs, creation posts the whole profile, and updates are PUTs
 * addressed by user and server id.
 */
package app.userprofile

import com.norvivex.connectiongateway.retrofit.userprofile.dto.CreateUserProfileBody
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UpdateUserProfileBody
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileResponse
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchemaResponse
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchemasResponse
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfilesResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface UserProfileApi {
    @GET("/api/profiles/users/schemas")
    @Headers("Accept:application/json;version:1.0")
    fun fetchSchemas(
        @Header("Authorization") token: String
    ): Observable<UserProfileSchemasResponse>

    @GET("/api/profiles/users/schemas/{id}")
    @Headers("Accept:application/json;version:1.0")
    fun fetchSchema(
        @Header("Authorization") token: String,
        @Path("id") schemaId: Int
    ): Observable<UserProfileSchemaResponse>

    /**
     * The filters string is sent as a query parameter exactly as the caller built it.
     */
    @GET("/api/profiles/users")
    @Headers("Accept:application/json;version:1.0")
    fun fetchProfiles(
        @Header("Authorization") token: String,
        @Query("filters") filters: String
    ): Observable<UserProfilesResponse>

    @POST("/api/profiles/users")
    @Headers("Accept:application/json;version:1.0")
    fun createProfile(
        @Header("Authorization") token: String,
        @Body createBody: CreateUserProfileBody
    ): Observable<UserProfileResponse>

    /**
     * The path takes the user id first and the server id second, matching the order of the
     * parameters.
     */
    @PUT("/api/profiles/users/{user_id}/{server_id}")
    @Headers("Accept:application/json;version:1.0")
    fun updateProfile(
        @Header("Authorization") token: String,
        @Path("user_id") userId: Int,
        @Path("server_id") serverId: Int,
        @Body updateBody: UpdateUserProfileBody
    ): Observable<UserProfileResponse>
}
