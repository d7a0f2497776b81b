/*
 * Resolves HandlerBinding, typed as nullable, from Koin on each invoke with no qualifier or
 * parameters. A KoinScopeComponent uses its own scope; any other component uses its Koin root
 * scope.
 */
package com.norvivex.flex.service

import app.device.HandlerBinding
import kotlin.jvm.internal.Lambda
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class ResolveHandlerBindingLambda(
    val component: KoinComponent
) : Lambda<HandlerBinding?>(0), Function0<HandlerBinding?> {
    override operator fun invoke(): HandlerBinding? =
        (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
            .get<HandlerBinding?>(HandlerBinding::class, null, null)
}
