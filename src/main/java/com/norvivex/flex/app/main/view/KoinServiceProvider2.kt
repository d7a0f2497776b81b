/*
 * Resolves AppSettings2 with no qualifier or parameters, from the component's own scope if it has
 * one, otherwise from Koin's root scope.
 */
package com.norvivex.flex.app.main.view

import com.norvivex.flex.AppSettings2
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

internal fun injectable2(koinComp: KoinComponent): AppSettings2 {
    return (koinComp.let { if (it is KoinScopeComponent) it.scope else it.getKoin().scopeRegistry.rootScope })
        .get(AppSettings2::class, null, null)
}
