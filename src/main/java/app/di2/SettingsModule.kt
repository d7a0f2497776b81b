package app.di2

import app.covert.ui.CovertViewModel
import org.koin.core.module.Module

/**
 * Binds CovertViewModel as a factory, never shared.
 */
internal object SettingsModule : (Module) -> Unit {
    override fun invoke(
        module: Module,
    ) {
        module.factory<CovertViewModel>(definition = ViewModelFactory4)
    }
}
