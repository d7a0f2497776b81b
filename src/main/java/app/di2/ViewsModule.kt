/*
 * Registers MainActionViewModel as a Koin factory; each resolution constructs a separate view
 * model instance.
 */
package app.di2

import com.norvivex.flex.app.main.view.MainActionViewModel
import org.koin.core.module.Module

internal object ViewsModule : (Module) -> Unit {
    override fun invoke(
        module: Module,
    ) {
        module.factory<MainActionViewModel>(definition = ParameterViewModelDefinition)
    }
}
