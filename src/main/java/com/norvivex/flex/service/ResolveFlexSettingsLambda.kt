/*
 * Fetches AppSettings2 from Koin on each invoke, with no qualifier or parameters. If the component
 * is a KoinScopeComponent, its own scope is searched; otherwise the root scope of its Koin
 * instance.
 */
package com.norvivex.flex.service

import com.norvivex.flex.AppSettings2
import kotlin.jvm.internal.Lambda
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class ResolveFlexSettingsLambda(
    val component: KoinComponent
) : Lambda<AppSettings2>(0), Function0<AppSettings2> {
    override operator fun invoke(): AppSettings2 =
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get<AppSettings2>(AppSettings2::class, null, null)
}
