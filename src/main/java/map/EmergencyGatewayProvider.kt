package map

import app.emergency2.EmergencyGateway
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

/**
 * Resolves an EmergencyGateway from Koin on each call, using the component's own scope when it is
 * a KoinScopeComponent and the root scope otherwise, with no qualifier or parameters.
 */
class EmergencyGatewayProvider(koinComponent: KoinComponent) : () -> Any? {

    private val component: KoinComponent = koinComponent

    override fun invoke(): Any? {
        return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get(
            EmergencyGateway::class,
            null,
            null
        )
    }
}
