/*
 * Binds the main-view pieces as Koin factories: the update checker, two view definitions and the
 * connection view model, each built fresh per request.
 */
package app.di2

import com.norvivex.flex.app.main.view.ConnectionViewModel
import com.norvivex.flex.app.main.view.Placeholder
import com.norvivex.flex.app.main.view.UserConfigFileUseCase
import org.koin.core.module.Module
import app.update.UpdateChecker

internal object MainViewModule : (Module) -> Unit {
    override fun invoke(
        module: Module,
    ) {
        module.factory<UpdateChecker>(definition = UpdateCheckerFactory)

        // These two definitions are read through their instance property rather than passed as the
        // objects themselves.
        module.factory<Placeholder>(definition = MainViewDefinition.instance)
        module.factory<UserConfigFileUseCase>(definition = ContextViewDefinition.instance)

        module.factory<ConnectionViewModel>(definition = ConnectionViewModelFactory)
    }
}
