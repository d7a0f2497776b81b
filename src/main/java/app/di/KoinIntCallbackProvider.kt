/*
 * Resolves IntCallback through Koin when invoked, from the component's own scope if it has one and
 * otherwise from the root scope, without qualifier or parameters.
 */
package app.di

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

@OptIn(KoinInternalApi::class)
class KoinIntCallbackProvider(private val scope: KoinComponent) : Function0<IntCallback> {
    override operator fun invoke(): IntCallback {
        return (if(scope is KoinScopeComponent) scope.scope else scope.getKoin().scopeRegistry.rootScope).get(IntCallback::class, null, null)
    }
}
