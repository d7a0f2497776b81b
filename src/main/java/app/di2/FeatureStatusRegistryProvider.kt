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

/**
 * Resolves LwpCategoryContext first, so that binding and its own dependencies must be available in
 * this scope.
 */
object FeatureStatusRegistryProvider : Function2<Scope, ParametersHolder, FeatureStatusRegistry> {
  override fun invoke(p1: Scope, p2: ParametersHolder): FeatureStatusRegistry = FeatureStatusRegistry(
      p1.get<LwpCategoryContext>(),
      p1.get<FeatureManager>(),
      p1.get<UserManager>(),
      p1.get<SettingsStore>(),
      p1.get<TtsControl>(),
      AppComponentHolder.resources2,
  )
}
