/*
 * Fetches ConnectionSyncHandler from Koin on each call: a KoinScopeComponent resolves it in its
 * own scope, any other component in the root scope, and Koin throws if nothing is defined.
 */
package app.di

import app.fileio.ConnectionSyncHandler
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

@OptIn(KoinInternalApi::class)
class KoinConnectionSyncHandlerProvider(private val scope: KoinComponent) : Function0<ConnectionSyncHandler> {
    override operator fun invoke(): ConnectionSyncHandler {
        return (if(scope is KoinScopeComponent) scope.scope else scope.getKoin().scopeRegistry.rootScope).get(ConnectionSyncHandler::class, null, null)
    }
}
