/*
 * Registers the wake-lock controller and PTT receiver view model as Koin factories, so neither
 * instance is shared between injections.
 */
package app.di2

import app.bringtofront.PttReceiverViewModel
import app.bringtofront.WakeLockController
import org.koin.core.module.Module

internal object SensorModule : (Module) -> Unit {
    override fun invoke(
        module: Module,
    ) {
        module.factory<WakeLockController>(definition = WakeLockManagerDefinition)
        module.factory<PttReceiverViewModel>(definition = PttReceiverViewModelDefinition)
    }
}
