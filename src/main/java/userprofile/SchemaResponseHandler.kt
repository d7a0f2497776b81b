package userprofile

import app.analytics.AutoTagLogger
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchemaResponse
import cq.l_2

/**
 * Pushes the received schema to the repository's schema subject and reports whether a usable
 * schema arrived.
 */
class SchemaResponseHandler(
    private val owner: UserProfileRepository
) : Function1<UserProfileSchemaResponse, l_2<Boolean>> {

    override fun invoke(response: UserProfileSchemaResponse): l_2<Boolean> {
        val schema = response.schema
        AutoTagLogger.verbose(SchemaResponseLog(response, schema))
        // A failed response or a null schema both publish the empty schema instead, so subscribers
        // always receive a value.
        return if (response.success && schema != null) {
            owner.schemaSubject.onNext(schema)
            l_2.just(true)
        } else {
            AutoTagLogger.debug(SchemaFailureLog(response))
            owner.schemaSubject.onNext(UserProfileRepository.emptySchema)
            l_2.just(false)
        }
    }
}
