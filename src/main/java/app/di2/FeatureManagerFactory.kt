package app.di2

import app.di.AppComponentHolder
import app.features.FeatureManager
import app.koin.ParametersHolder
import app.koin.Scope

/**
 * Returns the FeatureManager held by AppComponentHolder, so all lookups share that one instance
 * instead of a new one.
 */
object FeatureManagerFactory : Function2<Scope, ParametersHolder, FeatureManager> {
  override fun invoke(p1: Scope, p2: ParametersHolder): FeatureManager = AppComponentHolder.getModule(FeatureManager::class.java)
}
