package app.di2

import app.di.AppComponentHolder
import app.di.ServiceHost
import app.emergency2.EmergencyGateway
import app.featurestatus.LwpCategoryContext
import app.features.FeatureManager
import app.provider.UserManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Mixes scope lookups with resources taken straight from AppComponentHolder, so that holder must
 * already be set up before this runs.
 */
object LwpCategoryContextProvider : Function2<Scope, ParametersHolder, LwpCategoryContext> {
  override fun invoke(p1: Scope, p2: ParametersHolder): LwpCategoryContext = LwpCategoryContext(
      p1.get<FeatureManager>(),
      p1.get<UserManager>(),
      p1.get<EmergencyGateway>(),
      p1.get<ServiceHost>(),
      AppComponentHolder.resources2,
  )
}
