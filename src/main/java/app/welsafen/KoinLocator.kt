package app.welsafen

import com.norvivex.flex.ComponentRegistry
import ks.KoinComponent
import ks.KoinScopeComponent

class KoinLocator(val component: KoinComponent) : () -> ComponentRegistry {
    override fun invoke(): ComponentRegistry {
        // Scoped components resolve from their own scope, others through their Koin instance.
        val scope =
            if (component is KoinScopeComponent) component.y()
            else component.getKoin().a.d
        return scope.b(ComponentRegistry::class, null, null)
    }
}
