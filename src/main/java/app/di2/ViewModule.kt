/*
 * Registers MainFeatureViewModel as a Koin factory, producing a new instance each time it is
 * resolved.
 */
package app.di2

import com.norvivex.flex.app.main.view.MainFeatureViewModel
import org.koin.core.module.Module

internal object ViewModule : (Module) -> Unit {
    override fun invoke(
        module: Module,
    ) {
        module.factory<MainFeatureViewModel>(definition = ViewModelFactory)
    }
}
