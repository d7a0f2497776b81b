/*
 * Resolves UpdateRepository through Koin when invoked, using the component's own scope if it has
 * one and the root scope otherwise, with no qualifier or parameters.
 */
package app.di

import app.update.UpdateRepository
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

@OptIn(KoinInternalApi::class)
class KoinUpdateRepositoryProvider(private val scope: KoinComponent) : Function0<UpdateRepository> {
    override operator fun invoke(): UpdateRepository {
        return (if(scope is KoinScopeComponent) scope.scope else scope.getKoin().scopeRegistry.rootScope).get(UpdateRepository::class, null, null)
    }
}
