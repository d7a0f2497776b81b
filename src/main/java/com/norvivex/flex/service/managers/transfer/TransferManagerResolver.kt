/*
 * Resolves MessageStreamUseCase from Koin, using the component's own scope when it is a
 * KoinScopeComponent and otherwise the root scope; the opt-in allows reading the internal scope
 * registry.
 */
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)

package com.norvivex.flex.service.managers.transfer

import app.messages2.MessageStreamUseCase
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class TransferManagerResolver(
    private val koinComponent: KoinComponent
) : () -> MessageStreamUseCase {

    override fun invoke(): MessageStreamUseCase {
        return (if (koinComponent is KoinScopeComponent) {
            koinComponent.scope
        } else {
            koinComponent.getKoin().scopeRegistry.rootScope
        }).get<MessageStreamUseCase>()
    }
}
