/*
 * The view model takes no constructor arguments, so nothing is resolved from the scope or from the
 * call-time parameters.
 */
package app.di2

import app.lwp.settings.LwpSettingsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LwpSettingsViewModelFactory : Function2<Scope, ParametersHolder, LwpSettingsViewModel> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): LwpSettingsViewModel = LwpSettingsViewModel()
}
