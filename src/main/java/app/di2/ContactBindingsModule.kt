/*
 * Adds SendMessageUseCase and DelayedStopUseCase as factory bindings; each is rebuilt on every
 * lookup and never shared.
 */
package app.di2

import usecase.DelayedStopUseCase
import usecase.SendMessageUseCase
import org.koin.core.module.Module

object ContactBindingsModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.factory<SendMessageUseCase>(definition = CallDefinition)

        module.factory<DelayedStopUseCase>(definition = GatewayFactory)
    }
}
