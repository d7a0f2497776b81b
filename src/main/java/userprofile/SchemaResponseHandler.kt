/*
 * Pushes a fetched schema response into the repository's schema subject and reports as a single
 * Boolean whether a usable schema arrived.
 */
package userprofile

import app.analytics.AutoTagLogger
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchemaResponse
import io.reactivex.Observable

class SchemaResponseHandler(
    private val owner: UserProfileRepository
) : Function1<UserProfileSchemaResponse, Observable<Boolean>> {

    override fun invoke(response: UserProfileSchemaResponse): Observable<Boolean> {
        val schema = response.schema
        AutoTagLogger.verbose(UpdateSchemaLog(response, schema))
        // The response needs both a success flag and a non-null schema. Otherwise the subject gets
        // the empty schema, so ChangedSchemaFilter then returns false.
        return if (response.success && schema != null) {
            owner.schemaSubject.onNext(schema)
            Observable.just(true)
        } else {
            AutoTagLogger.debug(SchemaErrorLog(response))
            owner.schemaSubject.onNext(UserProfileRepository.emptySchema)
            Observable.just(false)
        }
    }
}
