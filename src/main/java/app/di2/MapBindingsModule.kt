/*
 * Binds the call feature view, its controller and the active call stream as unqualified factories,
 * so each injection receives a new instance and none is shared between consumers.
 */
package app.di2

import app.call.ActiveCallStream
import app.call3.BrideVelController
import bridevel.CallFeatureView
import org.koin.core.module.Module

/**
 * Three factory bindings.
 */
object MapBindingsModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.factory<CallFeatureView>(definition = ContactDetailsDefinition.instance)

        module.factory<BrideVelController>(definition = BrideVelControllerFactory)

        module.factory<ActiveCallStream>(definition = SubscriptionFactoryDefinition)
    }
}
