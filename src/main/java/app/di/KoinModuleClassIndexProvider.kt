/*
 * Looks up ModuleClassIndex in Koin on every call, using the component's own scope when it is a
 * KoinScopeComponent and its root scope otherwise.
 */
package app.di

import app.di2.ModuleClassIndex
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

@OptIn(KoinInternalApi::class)
class KoinModuleClassIndexProvider(private val scope: KoinComponent) : Function0<ModuleClassIndex> {
    override operator fun invoke(): ModuleClassIndex {
        return (if(scope is KoinScopeComponent) scope.scope else scope.getKoin().scopeRegistry.rootScope).get(ModuleClassIndex::class, null, null)
    }
}
