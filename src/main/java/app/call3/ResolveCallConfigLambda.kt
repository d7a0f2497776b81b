package app.call3

import com.norvivex.flex.AppSettings2
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class ResolveCallConfigLambda(
    val koinComponent: KoinComponent
) : () -> AppSettings2 {
    override fun invoke(): AppSettings2 {
        // a component with its own scope resolves from it, any other from the root scope
        val scope = if (koinComponent is KoinScopeComponent) koinComponent.scope else koinComponent.getKoin().scopeRegistry.rootScope
        // Both null arguments mean no qualifier and no parameters.
        return scope.get(AppSettings2::class, null, null)
    }
}
