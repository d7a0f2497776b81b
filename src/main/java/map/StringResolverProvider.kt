package map

import app.util.StringResolver
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

/**
 * Resolves a StringResolver from Koin on each call, using the component's own scope when it is a
 * KoinScopeComponent and the root scope otherwise.
 */
class StringResolverProvider(koinComponent: KoinComponent) : () -> Any? {

    private val component: KoinComponent = koinComponent

    override fun invoke(): Any? {
        return (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope).get(
            StringResolver::class,
            null,
            null
        )
    }
}
