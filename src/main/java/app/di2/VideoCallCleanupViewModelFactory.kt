/*
 * Builds a VideoCallCleanup from four scope bindings (phone control, call manager, connection API
 * and user manager), resolved in that order, with no call-time parameters.
 */
package app.di2

import app.audio2.PhoneControl
import app.call6.CallManager2
import app.provider.UserManager
import app.sensor.events.VideoCallCleanup
import connection.ConnectionApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object VideoCallCleanupViewModelFactory : Function2<Scope, ParametersHolder, VideoCallCleanup> {
  override fun invoke(scope: Scope, params: ParametersHolder): VideoCallCleanup = VideoCallCleanup(
      scope.get<PhoneControl>(),
      scope.get<CallManager2>(),
      scope.get<ConnectionApi>(),
      scope.get<UserManager>(),
  )
}
