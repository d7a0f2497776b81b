package app.di2

import app.channel.DownloadTask
import app.context.FeatureHelper2
import app.di.ServiceHost
import app.emergency3.EmergencyFeature
import app.update.PermissionChecker
import com.norvivex.flex.SettingsStore
import app.diff2.SchedulerProvider
import com.norvivex.flex.app.main.view.ConnectionViewModel
import com.norvivex.flex.app.main.view.Placeholder
import com.norvivex.flex.app.main.view.UserConfigFileUseCase
import connection.ConnectionApi
import org.koin.android.ext.koin.androidApplication
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Expects exactly five Boolean parameters at indexes 0 to 4, matched to the constructor by
 * position only.
 */
object ConnectionViewModelFactory : Function2<Scope, ParametersHolder, ConnectionViewModel> {
  override fun invoke(p1: Scope, p2: ParametersHolder): ConnectionViewModel = ConnectionViewModel(
      p1.androidApplication(),
      p2.elementAt(0, Boolean::class),
      p2.elementAt(1, Boolean::class),
      p2.elementAt(2, Boolean::class),
      p2.elementAt(3, Boolean::class),
      p2.elementAt(4, Boolean::class),
      p1.get<ServiceHost>(),
      p1.get<SettingsStore>(),
      p1.get<SchedulerProvider>(),
      p1.get<Placeholder>(),
      p1.get<ConnectionApi>(),
      p1.get<DownloadTask>(),
      p1.get<UserConfigFileUseCase>(),
      FeatureHelper2(EmergencyFeature::class.java),
      p1.get<PermissionChecker>(),
  )
}
