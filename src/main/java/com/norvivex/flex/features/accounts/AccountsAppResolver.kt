package com.norvivex.flex.features.accounts

import com.norvivex.flex.AppSettings2
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

internal class AccountsAppResolver(private val component: KoinComponent) : () -> AppSettings2 {

    /**
     * Same scope rule as the other resolvers; the result is cached by the dialog's synchronized
     * lazy delegate.
     */
    @OptIn(KoinInternalApi::class)
    override fun invoke(): AppSettings2 {
        // Resolve from the component's own scope when it has one, else from the root scope
        val requestScope =
            if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope
        @Suppress("ReplaceGetOrSet")
        return requestScope.get(AppSettings2::class, null, null)
    }
}
