/*
 * Builds a FeatureStatusRegistry from five scope bindings plus AppComponentHolder.resources2,
 * which is read from the holder rather than the scope.
 */
package app.di2

import app.di.AppComponentHolder
import app.featurestatus.LwpCategoryContext
import app.features.FeatureManager
import app.featurestatus.FeatureStatusRegistry
import app.provider.UserManager
import com.norvivex.flex.SettingsStore
import clients.TtsControl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FeatureStatusRegistryProvider : Function2<Scope, ParametersHolder, FeatureStatusRegistry> {
  /**
   * The six arguments are positional and are evaluated in the order listed, with resources2 read
   * last.
   */
  override fun invoke(scope: Scope, parameters: ParametersHolder): FeatureStatusRegistry = FeatureStatusRegistry(
      scope.get<LwpCategoryContext>(),
      scope.get<FeatureManager>(),
      scope.get<UserManager>(),
      scope.get<SettingsStore>(),
      scope.get<TtsControl>(),
      AppComponentHolder.resources2,
  )
}
