/*
 * Creates a ConnectionViewModel from the Android application, five Boolean flags supplied by the
 * caller, eight bindings from the scope, and a FeatureHelper2 built for EmergencyFeature on each
 * invocation.
 */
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

object ConnectionViewModelFactory : Function2<Scope, ParametersHolder, ConnectionViewModel> {
  /**
   * The caller must pass at least five values, in the order the constructor expects: index 0 feeds
   * the first flag and index 4 the fifth. With fewer values, elementAt throws before any scope
   * binding is resolved.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): ConnectionViewModel = ConnectionViewModel(
      scope.androidApplication(),
      parameters.elementAt(0, Boolean::class),
      parameters.elementAt(1, Boolean::class),
      parameters.elementAt(2, Boolean::class),
      parameters.elementAt(3, Boolean::class),
      parameters.elementAt(4, Boolean::class),
      scope.get<ServiceHost>(),
      scope.get<SettingsStore>(),
      scope.get<SchedulerProvider>(),
      scope.get<Placeholder>(),
      scope.get<ConnectionApi>(),
      scope.get<DownloadTask>(),
      scope.get<UserConfigFileUseCase>(),
      FeatureHelper2(EmergencyFeature::class.java),
      scope.get<PermissionChecker>(),
  )
}
