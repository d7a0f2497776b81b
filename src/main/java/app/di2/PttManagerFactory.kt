package app.di2

import app.di.AppComponentHolder
import app.ptt4.PttManager
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Returns the PttManager from AppComponentHolder, so Koin hands out that shared instance.
 */
object PttManagerFactory : Function2<Scope, ParametersHolder, PttManager> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): PttManager = AppComponentHolder.getModule(PttManager::class.java)
}
