package com.norvivex.flex.features.accounts

import com.norvivex.flex.SettingsStore
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

internal class AccountRepositoryResolver(private val component: KoinComponent) : () -> SettingsStore {

    /**
     * The lookup uses the fragment's own scope when it is a scope component, else the root scope;
     * a missing SettingsStore binding makes get fail.
     */
    override fun invoke(): SettingsStore {
        // Resolve from the component's own scope when it has one, else from the root scope
        val requestScope =
            if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        @Suppress("ReplaceGetOrSet")
        return requestScope.get(SettingsStore::class, null, null)
    }
}
