/*
 * Koin definition that builds a MapConfigApi service through an ApiClientFactory set up with a
 * fixed base address, the API interface class, a MapConfigFactory and a triple of equal values.
 */
package app.di2

import unnamed.ApiClientFactory
import app.mapconfig.MapConfigApi
import app.mapconfig.MapConfigFactory
import app.mapconfig.VoiceManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ApiClientSingle : (Scope, ParametersHolder) -> MapConfigApi {
    override fun invoke(scope: Scope, params: ParametersHolder): MapConfigApi {
        val voiceManager: VoiceManager = scope.get(VoiceManager::class, null, null)
        // The result of createService is forced non-null, so a null service throws
        // NullPointerException and this definition fails to resolve.
        return ApiClientFactory(
            "https://tilesservices.webservices.calterix.com",
            MapConfigApi::class.java,
            MapConfigFactory(),
            Triple(10L, 10L, 10L)
        ).createService()!!
    }
}
