/*
 * Returns the FeatureManager from AppComponentHolder.getModule instead of resolving it through the
 * Koin scope passed in.
 */
package app.di2

import app.di.AppComponentHolder
import app.features.FeatureManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object FeatureManagerFactory : Function2<Scope, ParametersHolder, FeatureManager> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): FeatureManager = AppComponentHolder.getModule(FeatureManager::class.java)
}
