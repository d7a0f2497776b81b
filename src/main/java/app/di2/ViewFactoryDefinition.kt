package app.di2

import com.norvivex.flex.app.main.view.ActivityLauncher
import com.norvivex.flex.app.main.view.ActivityResultLauncher2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Supplies the launcher that starts activities for a result from the main screen.
 */
internal object ViewFactoryDefinition : (Scope, ParametersHolder) -> ActivityLauncher {
    override fun invoke(scope: Scope, params: ParametersHolder): ActivityLauncher = ActivityResultLauncher2()
}
