/*
 * Supplies ComponentRegistry from Koin on demand. A scoped component resolves it from its own
 * scope, any other from its Koin instance.
 */
package app.welsafen

import com.norvivex.flex.ComponentRegistry
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class KoinLocator(val component: KoinComponent) : () -> ComponentRegistry {
    override fun invoke(): ComponentRegistry {
        return if (component is KoinScopeComponent) component.scope.get(ComponentRegistry::class, null, null)
        else component.getKoin().get(ComponentRegistry::class, null, null)
    }
}
