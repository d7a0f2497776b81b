package app.di2

import app.mapconfig.CachedMapConfigRepository
import app.mapconfig.MapConfigApi
import ps.ParametersHolder
import ss.Scope

/**
 * Wraps the MapConfigApi from the scope, so resolving this also builds that API client.
 */
internal object ClientSingle : (Scope, ParametersHolder) -> CachedMapConfigRepository {
    override fun invoke(scope: Scope, params: ParametersHolder): CachedMapConfigRepository {
        return CachedMapConfigRepository(
            scope.b(MapConfigApi::class, null, null)
        )
    }
}
