package app.di2

import app.call.ActiveCallStream
import app.call3.BrideVelController
import bridevel.CallFeatureView

/**
 * The first binding is added straight through r.a and is not returned to this code; the other two
 * go through Factories.
 */
object MapBindingsModule : (os.a_2) -> Unit {
    override fun invoke(r: os.a_2) {
        val scopeId = rs.b_2.f
        val deps = emptyList<Nothing>()

        // indexed directly as a factory instance
        var keySpec: ls.a_2<*> = ls.a_2(scopeId, CallFeatureView::class, null, ContactDetailsDefinition, 2, deps)
        r.a(ms.a_2(keySpec))

        // A new BrideVelControllerFactory object is passed here, unlike the shared
        // definition objects used elsewhere.
        keySpec = ls.a_2(scopeId, BrideVelController::class, null, BrideVelControllerFactory(), 2, deps)
        Factories.register(keySpec, r)

        keySpec = ls.a_2(scopeId, ActiveCallStream::class, null, SubscriptionFactoryDefinition, 2, deps)
        Factories.register(keySpec, r)
    }
}
