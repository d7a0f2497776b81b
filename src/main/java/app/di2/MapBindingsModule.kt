package app.di2

import app.call.ActiveCallStream
import app.call3.BrideVelController
import bridevel.CallFeatureView
import org.koin.core.module.Module

/**
 * Three factory bindings.
 */
object MapBindingsModule : (Module) -> Unit {
    override fun invoke(r: Module) {
        r.factory<CallFeatureView>(definition = ContactDetailsDefinition.instance)

        r.factory<BrideVelController>(definition = BrideVelControllerFactory)

        r.factory<ActiveCallStream>(definition = SubscriptionFactoryDefinition)
    }
}
