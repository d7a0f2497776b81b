/*
 * Resolves an AutocompleteProvider from Koin, with no qualifier and no parameters.
 */
package com.norvivex.flex.features.chat.presentation.creation.components

import chat.autocomplete.AutocompleteProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class KoinResolver(private val component: KoinComponent) : Function0<AutocompleteProvider> {
    override fun invoke(): AutocompleteProvider {
        // A plain KoinComponent has no scope of its own, so the root scope is used; a
        // KoinScopeComponent resolves from its own scope.
        if (component !is KoinScopeComponent) {
            return component.getKoin().scopeRegistry.rootScope.get(AutocompleteProvider::class, null, null)
        }
        return component.scope.get(AutocompleteProvider::class, null, null)
    }
}
