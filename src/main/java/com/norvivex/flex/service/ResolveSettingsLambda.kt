/*
 * Resolves SettingsStore from Koin on each invoke, with no qualifier or parameters. A
 * KoinScopeComponent uses its own scope; any other component uses the root scope of its Koin
 * instance.
 */
package com.norvivex.flex.service

import kotlin.jvm.internal.Lambda
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import com.norvivex.flex.SettingsStore

class ResolveSettingsLambda(
    val component: KoinComponent
) : Lambda<SettingsStore>(0), Function0<SettingsStore> {
    override operator fun invoke(): SettingsStore =
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get<SettingsStore>(SettingsStore::class, null, null)
}
