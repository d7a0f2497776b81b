package com.norvivex.flex.features.about

import com.norvivex.flex.AppSettings2
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

internal class AboutKoinResolver(private val component: KoinComponent) : () -> AppSettings2 {

    /**
     * A new lookup on each call; the caller's lazy delegate keeps it to a single call per
     * activity.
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
