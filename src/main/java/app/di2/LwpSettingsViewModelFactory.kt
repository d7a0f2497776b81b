package app.di2

import app.koin.ParametersHolder
import app.koin.Scope
import app.lwp.settings.LwpSettingsViewModel

/**
 * Has no dependencies, so a new LwpSettingsViewModel is built each time with no scope lookups.
 */
object LwpSettingsViewModelFactory : Function2<Scope, ParametersHolder, LwpSettingsViewModel> {
  override fun invoke(p1: Scope, p2: ParametersHolder): LwpSettingsViewModel = LwpSettingsViewModel()
}
