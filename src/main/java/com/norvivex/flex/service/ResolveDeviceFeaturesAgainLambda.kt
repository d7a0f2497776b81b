/*
 * Looks up DeviceFeatures through Koin each time it is invoked, with no qualifier and no
 * parameters. The lookup uses the component's own scope when it is a KoinScopeComponent, else its
 * Koin root scope.
 */
package com.norvivex.flex.service

import app.diagnostics.DeviceFeatures
import kotlin.jvm.internal.Lambda
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class ResolveDeviceFeaturesAgainLambda(
    val component: KoinComponent
) : Lambda<DeviceFeatures>(0), Function0<DeviceFeatures> {
    override operator fun invoke(): DeviceFeatures =
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get<DeviceFeatures>(DeviceFeatures::class, null, null)
}
