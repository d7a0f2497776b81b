/*
 * Resolves AppSettings2 from Koin, choosing the scope according to what kind of component the
 * owner is.
 */
package app.calls

import com.norvivex.flex.AppSettings2
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import kotlin.jvm.internal.Lambda

internal class ResolveCallViewModelLambda(private val owner: KoinComponent) :
    Lambda<AppSettings2>(0), () -> AppSettings2 {
    override fun invoke(): AppSettings2 {
        // A KoinScopeComponent uses its own scope, while a plain KoinComponent falls back to the
        // Koin root scope.
        val scope = if (owner is KoinScopeComponent) {
            owner.scope
        } else {
            owner.getKoin().scopeRegistry.rootScope
        }
        return scope.get(AppSettings2::class, null, null)
    }
}
