/*
 * Resolves a BluetoothInteractor from Koin on each invoke, without a qualifier or parameters. The
 * lookup uses the component's own scope when it is a KoinScopeComponent, and otherwise the root
 * scope of its Koin instance.
 */
package com.norvivex.flex.service

import com.norvivex.flex.service.bluetooth.BluetoothInteractor
import kotlin.jvm.internal.Lambda
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class ResolveBluetoothInteractorLambda(
    val component: KoinComponent
) : Lambda<BluetoothInteractor>(0), Function0<BluetoothInteractor> {
    override operator fun invoke(): BluetoothInteractor =
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get<BluetoothInteractor>(BluetoothInteractor::class, null, null)
}
