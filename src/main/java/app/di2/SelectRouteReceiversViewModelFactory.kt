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

/**
 * Arguments are positional: index 0 must be a CommunicationPresetType and index 1 an Int, or
 * elementAt fails; everything else comes from the scope.
 */
object SelectRouteReceiversViewModelFactory : Function2<Scope, ParametersHolder, SelectRouteReceiversViewModel> {
  override fun invoke(p1: Scope, p2: ParametersHolder): SelectRouteReceiversViewModel = SelectRouteReceiversViewModel(
      p2.elementAt(0, CommunicationPresetType::class),
      p2.elementAt(1, Int::class),
      p1.get<UserManager>(),
      p1.get<SettingsStore>(),
      p1.get<PresetTitleGenerator>(),
      p1.get<UserNameProvider>(),
      p1.get<ShortlistSource>(),
      p1.get<AlertService>(),
      p1.get<SchedulerProvider>(),
  )
}
