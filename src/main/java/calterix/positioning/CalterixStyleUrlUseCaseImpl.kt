package calterix.positioning

import app.config.flags.ConfigStore
import app.di.AppComponentHolder
import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.domain.ObservableUseCase.NoParams
import com.norvivex.flex.features.calterix_positioning.GetCalterixStyleUrlUseCase
import connection.ConnectionApi
import connection.ConnectionInfo
import io.reactivex.Observable

/**
 * Retrieves the Calterix map style URL from the app configuration.
 *
 * The style URL is stored in the app configuration (property "mt_is_stl")
 * and is read once the connection is synchronised.
 */
class CalterixStyleUrlUseCaseImpl(
    private val positioningService: ConnectionApi,
    schedulers: SchedulerProvider
) : ObservableUseCase<String, NoParams>(schedulers), GetCalterixStyleUrlUseCase {

    /**
     * Each call builds a new chain; nothing is shared between callers.
     */
    override fun getStyleUrl(): Observable<String> = createObservable(NoParams())

    /**
     * distinctUntilChanged drops repeated identical states, but each return to Synchronised reads
     * the URL again.
     */
    override fun createObservable(params: NoParams): Observable<String> = positioningService
        .getConnectionStateObservable()
        .distinctUntilChanged()
        .filter { it.state == ConnectionInfo.ConnectionState.Synchronised }
        .map {
            // A missing URL makes the map throw, which terminates the stream with
            // NoStyleUrlException rather than emitting.
            AppComponentHolder.getModule(ConfigStore::class.java)
                .getValueOrNull("mt_is_stl") ?: throw GetCalterixStyleUrlUseCase.NoStyleUrlException
        }
}
