package app.call3

import com.norvivex.flex.AppSettings2

class ResolveCallConfigLambda(
    val koinComponent: ks.a_2
) : () -> AppSettings2? {
    override fun invoke(): AppSettings2? {
        // a component with its own scope resolves from it, any other from the root scope
        val scope = if (koinComponent is ks.b_2) koinComponent.y() else koinComponent.getKoin().a.d
        // Both null arguments mean no qualifier and no parameters.
        return scope.b(AppSettings2::class, null, null)
    }
}
