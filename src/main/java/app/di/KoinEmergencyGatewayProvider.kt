/*
 * Resolves EmergencyGateway through Koin when invoked, using the component's own scope if it has
 * one and the root scope otherwise, with no qualifier or parameters.
 */
package app.di

import app.emergency2.EmergencyGateway
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

@OptIn(KoinInternalApi::class)
class KoinEmergencyGatewayProvider(private val scope: KoinComponent) : Function0<EmergencyGateway> {
    override operator fun invoke(): EmergencyGateway {
        return (if(scope is KoinScopeComponent) scope.scope else scope.getKoin().scopeRegistry.rootScope).get(EmergencyGateway::class, null, null)
    }
}
