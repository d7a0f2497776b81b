package com.norvivex.flex.service.bluetooth

import com.norvivex.flex.SettingsStore
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.qualifier.Qualifier
import org.koin.core.parameter.ParametersHolder

/**
 * Deferred lookup: nothing is resolved until invoke, and qualifier and parameters pass through
 * unchanged.
 */
class SettingsStoreLookup(private val koinComponent: KoinComponent, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : () -> Any? {
    public override operator fun invoke(): Any? {
        // Resolves from the component's own scope when it has one, else from the root scope
        return (if (koinComponent is KoinScopeComponent) koinComponent.scope else koinComponent.getKoin().scopeRegistry.rootScope)
            .get(SettingsStore::class, qualifier, parameters)
    }
}
