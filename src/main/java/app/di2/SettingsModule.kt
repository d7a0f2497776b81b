package app.di2

import app.covert.ui.CovertStateViewModel
import org.koin.core.module.Module

/**
 * Binds CovertStateViewModel as a factory, never shared.
 */
internal object SettingsModule : (Module) -> Unit {
    override fun invoke(
        module: Module,
    ) {
        module.factory<CovertStateViewModel>(definition = ViewModelFactory4)
    }
}
