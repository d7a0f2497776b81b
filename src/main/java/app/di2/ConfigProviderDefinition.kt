/*
 * Koin definition that takes the UserManager from AppComponentHolder by class, rather than
 * constructing it or resolving it from the scope.
 */
package app.di2

import app.di.AppComponentHolder
import app.provider.UserManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ConfigProviderDefinition : Function2<Scope, ParametersHolder, UserManager> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): UserManager = AppComponentHolder.getModule(UserManager::class.java)
}
