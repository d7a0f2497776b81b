package app.di2

import app.audiobutton.AudioButtonPresenter
import app.audiobutton.AudioToggleController
import app.audiobutton.BringToFrontViewModel

/**
 * Two factories and one single; only AudioToggleController can be created eagerly, and only when
 * r.a is set.
 */
object ReportBindingsModule : (os.a_2) -> Unit {
    override fun invoke(r: os.a_2) {
        val scopeId = rs.b_2.f
        val deps = emptyList<Nothing>()

        var keySpec: ls.a_2<*> = ls.a_2(scopeId, BringToFrontViewModel::class, null, BringToFrontDefinition, 2, deps)
        Factories.register(keySpec, r)

        keySpec = ls.a_2(scopeId, AudioButtonPresenter::class, null, EmptyFactoryDefinition, 2, deps)
        Factories.register(keySpec, r)

        // Kind 1 makes AudioToggleController shared across every consumer in the scope.
        keySpec = ls.a_2(scopeId, AudioToggleController::class, null, EmptyServiceDefinition, 1, deps)
        val instanceFactory = Singles.register(keySpec, r)
        // singles of a module created at start are queued for eager creation
        if (r.a) {
            r.c.add(instanceFactory)
        }
    }
}
