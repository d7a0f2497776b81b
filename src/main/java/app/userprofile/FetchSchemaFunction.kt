/*
 * Builds the single-schema request for UserProfileRepositoryImpl.fetchSchema: the stored schema id
 * and the token given to apply become a GET through the repository's api.
 */
package app.userprofile

import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchemaResponse
import io.reactivex.Observable
import io.reactivex.functions.Function

class FetchSchemaFunction(
    private val repository: UserProfileRepositoryImpl,
    private val schemaId: Int
) : Function<String, Observable<UserProfileSchemaResponse>> {
    /**
     * Called with the token.
     */
    override fun apply(token: String): Observable<UserProfileSchemaResponse> =
        repository.api.fetchSchema(token, schemaId)
}
