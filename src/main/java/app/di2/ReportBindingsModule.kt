package app.di2

import app.audiobutton.AudioButtonPresenter
import app.audiobutton.AudioToggleController
import app.audiobutton.BringToFrontViewModel
import org.koin.core.module.Module
import org.koin.core.definition.Kind

/**
 * Two factories and one single; only AudioToggleController can be created eagerly, and only when
 * the module is created at start.
 */
object ReportBindingsModule : (Module) -> Unit {
    override fun invoke(module: Module) {
        module.factory<BringToFrontViewModel>(definition = CallRequestFactory)

        module.factory<AudioButtonPresenter>(definition = EmptyFactoryDefinition)

        // Kind 1 makes AudioToggleController shared across every consumer in the scope.
        // singles of a module created at start are queued for eager creation
        module.single<AudioToggleController>(definition = EmptyServiceDefinition)
    }
}
