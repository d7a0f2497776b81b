/*
 * Resolves AppSettings2 from Koin when invoked. A component that owns a scope is served from that
 * scope, and any other component from the Koin root scope. It can be used wherever a deferred
 * supplier of these settings is expected.
 */
package app.update

import com.norvivex.flex.AppSettings2
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

internal class VersionServiceLookup(
    private val koinComponent: KoinComponent
) : Function0<AppSettings2> {
    override fun invoke(): AppSettings2 {
        val scope = when (koinComponent) {
            is KoinScopeComponent -> koinComponent.scope
            else -> koinComponent.getKoin().scopeRegistry.rootScope
        }
        return scope.get<AppSettings2>(
            clazz = AppSettings2::class,
            qualifier = null,
            parameters = null
        )
    }
}
