/*
 * Reads the schema id stored under the "pscm" config key and emits it once as an Int, falling back
 * to -1.
 */
package app.schema

import app.analytics.AutoTagLogger
import app.config.flags.ConfigStore
import app.di.AppComponentHolder
import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import io.reactivex.Observable

class SchemaIdUseCase(
    scheduler: SchedulerProvider
) : ObservableUseCase<Int, ObservableUseCase.NoParams>(scheduler) {

    override fun createObservable(params: ObservableUseCase.NoParams): Observable<Int> {
        // Any failure, including a missing app component or text that is not an integer, is caught
        // and yields -1.
        val schemaId = try {
            val configStore =
                AppComponentHolder.component!!.getComponent(ConfigStore::class.java)
            Integer.parseInt(configStore.getString("pscm", "-1"))
        } catch (e: Exception) {
            AutoTagLogger.debug { "initSubjects: error parsing schemaId from config" }
            -1
        }
        return Observable.just(schemaId)
    }
}
