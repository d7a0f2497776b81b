/*
 * Registers receiver and mute bindings: ReceiverViewModel and MutePresenter are rebuilt per
 * injection, while MuteController and DeviceFeatures are single shared instances.
 */
package app.di2

import org.koin.core.module.Module
import app.bringtofront2.MuteController
import app.bringtofront2.MutePresenter
import app.bringtofront2.ReceiverViewModel
import app.diagnostics.DeviceFeatures
import app.diagnostics.ReceiverHelper

internal object DeviceModule : (Module) -> Unit {
    override fun invoke(
        module: Module,
    ) {
        module.factory<ReceiverViewModel>(definition = ContextServiceFactoryDefinition)

        module.factory<MutePresenter>(definition = InfoProviderFactory)
        // A single, so whatever state the mute controller holds is shared across every injection
        // point.
        module.single<MuteController>(definition = SingleInstanceDefinition)
        // One instance serves the key receivers, media buttons and accessories.
        module.single<DeviceFeatures> { ReceiverHelper() }
    }
}
