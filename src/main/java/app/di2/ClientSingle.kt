/*
 * Koin definition that wraps the scope's MapConfigApi in a CachedMapConfigRepository.
 * ApiClientSingle is the definition shown here that produces such an API.
 */
package app.di2

import app.mapconfig.CachedMapConfigRepository
import app.mapconfig.MapConfigApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ClientSingle : (Scope, ParametersHolder) -> CachedMapConfigRepository {
    override fun invoke(scope: Scope, params: ParametersHolder): CachedMapConfigRepository {
        return CachedMapConfigRepository(
            scope.get(MapConfigApi::class, null, null)
        )
    }
}
