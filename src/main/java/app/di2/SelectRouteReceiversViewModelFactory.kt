/*
 * Builds a SelectRouteReceiversViewModel from two caller-supplied values, a
 * CommunicationPresetType and an Int, followed by seven bindings resolved from the scope.
 */
package app.di2

import app.alert.AlertService
import app.alert.CommunicationPresetType
import app.diff2.SchedulerProvider
import app.fileio.UserNameProvider
import app.preset.SelectRouteReceiversViewModel
import app.provider.UserManager
import com.norvivex.flex.SettingsStore
import app.ui.presets.PresetTitleGenerator
import shortlist.ShortlistSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SelectRouteReceiversViewModelFactory : Function2<Scope, ParametersHolder, SelectRouteReceiversViewModel> {
  /**
   * Index 0 must hold the preset type and index 1 the Int, so a caller passes them as, for
   * example, parametersOf(type, 3). If either is missing, elementAt throws before any scope lookup
   * runs.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): SelectRouteReceiversViewModel = SelectRouteReceiversViewModel(
      parameters.elementAt(0, CommunicationPresetType::class),
      parameters.elementAt(1, Int::class),
      scope.get<UserManager>(),
      scope.get<SettingsStore>(),
      scope.get<PresetTitleGenerator>(),
      scope.get<UserNameProvider>(),
      scope.get<ShortlistSource>(),
      scope.get<AlertService>(),
      scope.get<SchedulerProvider>(),
  )
}
