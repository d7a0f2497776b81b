/*
 * Resolves Lifecycle2 from Koin on each invoke, with no qualifier or parameters. A
 * KoinScopeComponent uses its own scope; any other component uses the root scope of its Koin
 * instance.
 */
package com.norvivex.flex.service

import app.ble.Lifecycle2
import kotlin.jvm.internal.Lambda
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class ResolveLifecycleLambda(
    val component: KoinComponent
) : Lambda<Lifecycle2>(0), Function0<Lifecycle2> {
    override operator fun invoke(): Lifecycle2 =
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get<Lifecycle2>(Lifecycle2::class, null, null)
}
