package app.di2

import com.norvivex.flex.app.main.view.MainActionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Builds a MainActionViewModel; the drawer state stream is the parameter the host activity passes.
 */
internal object ParameterViewModelDefinition : (Scope, ParametersHolder) -> MainActionViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): MainActionViewModel = MainActionViewModel(scope.get(), params.get(), scope.get())
}
