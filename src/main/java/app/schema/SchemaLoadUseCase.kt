/*
 * Emits the id of the schema to use for each active connection. Each new connection from the
 * gateway replaces the previous schema fetch. A connection without favorites, or with an empty
 * schema list, emits nothing for that connection.
 */
package app.schema

import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.emergency2.EmergencyGateway
import com.norvivex.connectiongateway.retrofit.userprofile.dto.UserProfileSchema
import io.reactivex.Observable

class SchemaLoadUseCase(
    scheduler: SchedulerProvider,
    private val repository: EmergencyGateway
) : ObservableUseCase<Int, ObservableUseCase.NoParams>(scheduler) {
    override fun createObservable(params: ObservableUseCase.NoParams): Observable<Int> {
        return repository.activeConnections()
            .switchMap { it.favorites?.fetchSchemas() ?: Observable.empty() }
            .map { it.schemas.orEmpty() }
            .switchMap { populateSchemaId(it) }
            .map { it.id }
    }

    /**
     * Picks one schema: the only one, else the first named "default", else the first. For example,
     * [a, default, b] picks default and [a, b] picks a.
     */
    private fun populateSchemaId(schemas: List<UserProfileSchema>): Observable<UserProfileSchema> {
        return when {
            schemas.size == 1 -> Observable.just(schemas.first())
            schemas.size > 1 && findDefaultSchema(schemas) != null -> Observable.just(
                findDefaultSchema(
                    schemas
                )
            )

            schemas.size > 1 && findDefaultSchema(schemas) == null -> Observable.just(schemas.first())
            else -> Observable.empty()
        }
    }

    companion object {

        private const val DEFAULT_SCHEMA = "default"

        /**
         * Linear scan returning the first exact, case-sensitive name match, or null.
         */
        private fun findDefaultSchema(schemas: List<UserProfileSchema>): UserProfileSchema? {
            for (schema in schemas) {
                if (schema.name == DEFAULT_SCHEMA) {
                    return schema
                }
            }

            return null
        }
    }

}
