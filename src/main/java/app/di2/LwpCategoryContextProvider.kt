/*
 * Builds an LwpCategoryContext from four scope bindings (feature manager, user manager, emergency
 * gateway and service host) plus the resources2 value taken from AppComponentHolder instead of the
 * scope, in constructor order.
 */
package app.di2

import app.di.AppComponentHolder
import app.di.ServiceHost
import app.emergency2.EmergencyGateway
import app.featurestatus.LwpCategoryContext
import app.features.FeatureManager
import app.provider.UserManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LwpCategoryContextProvider : Function2<Scope, ParametersHolder, LwpCategoryContext> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): LwpCategoryContext = LwpCategoryContext(
      scope.get<FeatureManager>(),
      scope.get<UserManager>(),
      scope.get<EmergencyGateway>(),
      scope.get<ServiceHost>(),
      AppComponentHolder.resources2,
  )
}
