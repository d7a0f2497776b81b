/*
 * Binds BroadcastCallViewModel as a Koin factory, creating a new view model on every injection.
 */
package app.di2

import app.fragment.callbacks.BroadcastCallViewModel
import org.koin.core.module.Module

internal object EventModule : (Module) -> Unit {
    override fun invoke(
        module: Module,
    ) {
        module.factory<BroadcastCallViewModel>(definition = ListViewModelDefinition2)
    }
}
