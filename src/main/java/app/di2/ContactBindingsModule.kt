package app.di2

import usecase.DelayedStopUseCase
import usecase.SendMessageUseCase

/**
 * Both use cases are kind 2 factories, so every injection site gets its own instance and nothing
 * is queued.
 */
object ContactBindingsModule : (os.a_2) -> Unit {
    override fun invoke(r: os.a_2) {
        val scopeId = rs.b_2.f
        val deps = emptyList<Nothing>()

        var keySpec: ls.a_2<*> = ls.a_2(scopeId, SendMessageUseCase::class, null, CallDefinition, 2, deps)
        Factories.register(keySpec, r)

        keySpec = ls.a_2(scopeId, DelayedStopUseCase::class, null, GatewayFactory, 2, deps)
        Factories.register(keySpec, r)
    }
}
