package calterix.positioning

import app.config.flags.ConfigStore
import app.di.AppComponentHolder
import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.domain.ObservableUseCase.NoParams
import com.norvivex.flex.features.calterix_positioning.GetCalterixApiKeyUseCase
import connection.ConnectionApi
import connection.ConnectionInfo
import io.reactivex.Observable

/**
 * Retrieves the Calterix API key from the app configuration.
 *
 * The API key is stored in the app configuration (property "sat")
 * and is read once the connection is synchronised.
 */
class CalterixApiKeyUseCaseImpl(
    private val positioningService: ConnectionApi,
    schedulers: SchedulerProvider
) : ObservableUseCase<String, NoParams>(schedulers), GetCalterixApiKeyUseCase {

    /**
     * Each call builds a new chain; nothing is shared between callers.
     */
    override fun getApiKey(): Observable<String> = createObservable(NoParams())

    /**
     * distinctUntilChanged drops repeated identical states, but each return to Synchronised reads
     * the key again.
     */
    override fun createObservable(params: NoParams): Observable<String> = positioningService
        .getConnectionStateObservable()
        .distinctUntilChanged()
        .filter { it.state == ConnectionInfo.ConnectionState.Synchronised }
        .map {
            // A missing key makes the map throw, which terminates the stream with
            // NoApiKeyException rather than emitting.
            AppComponentHolder.getModule(ConfigStore::class.java)
                .getValueOrNull("sat") ?: throw GetCalterixApiKeyUseCase.NoApiKeyException
        }
}
