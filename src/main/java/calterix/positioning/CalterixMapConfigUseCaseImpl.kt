/*
 * Supplies map configurations by waiting for API keys from GetCalterixApiKeyUseCase and asking the
 * repository for the config that matches each key; clear is passed straight to the repository.
 */
package calterix.positioning

import app.analytics.AutoTagLogger
import app.diff2.SchedulerProvider
import app.domain.ObservableUseCase
import app.domain.ObservableUseCase.NoParams
import app.mapconfig.MapConfigRepository
import com.norvivex.flex.features.calterix_positioning.GetCalterixApiKeyUseCase
import io.reactivex.Observable
import positioning.MapConfig
import positioning.MapConfigSource

/**
 * Observes the Calterix map configuration.
 *
 * Uses the API key from [GetCalterixApiKeyUseCase] to fetch the map configuration.
 */
class CalterixMapConfigUseCaseImpl(
    private val mapConfigRepository: MapConfigRepository,
    private val apiKeyUseCase: GetCalterixApiKeyUseCase,
    schedulers: SchedulerProvider
) : ObservableUseCase<MapConfig, NoParams>(schedulers), MapConfigSource {

    override fun observeConfigs(): Observable<MapConfig> {
        AutoTagLogger.debug { "getCalterixMapConfigObservable" }
        return createObservable(NoParams())
    }

    /**
     * switchMap drops the previous key's config stream once a new key arrives, so only configs for
     * the latest key are emitted.
     */
    override fun createObservable(params: NoParams): Observable<MapConfig> = apiKeyUseCase
        .getApiKey()
        .switchMap { apiKey -> mapConfigRepository.getMapConfig(apiKey) }

    override fun clear() = mapConfigRepository.clear()
}
