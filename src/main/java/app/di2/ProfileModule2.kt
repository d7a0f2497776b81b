/*
 * Binds CovertStateViewModel as a factory, giving each injection point its own fresh instance.
 */
package app.di2

import app.covert.ui.CovertStateViewModel
import org.koin.core.module.Module

internal object ProfileModule2 : (Module) -> Unit {
    override fun invoke(
        module: Module,
    ) {
        module.factory<CovertStateViewModel>(definition = SimpleViewModelDefinition)
    }
}
