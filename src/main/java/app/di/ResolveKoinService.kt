package app.di

import app.http.HttpAdapter
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

/**
 * Looks up HttpAdapter in Koin, taking koinOwner's own scope when available and the global root
 * otherwise.
 */
@OptIn(KoinInternalApi::class)
internal class ResolveKoinService(val koinOwner: KoinComponent) : Function0<HttpAdapter?> {
    override fun invoke(): HttpAdapter? {
        val koinComponent: KoinComponent = koinOwner
        return (if (koinComponent is KoinScopeComponent) koinComponent.scope else koinComponent.getKoin().scopeRegistry.rootScope)
            .get(HttpAdapter::class, null, null)
    }
}
