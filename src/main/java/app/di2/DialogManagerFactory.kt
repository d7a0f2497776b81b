/*
 * Bypasses the Koin scope and returns whatever AppComponentHolder.getModule gives for the
 * DialogManager class, instead of building an instance here.
 */
package app.di2

import app.dialog.DialogManager
import app.di.AppComponentHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DialogManagerFactory : Function2<Scope, ParametersHolder, DialogManager> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): DialogManager = AppComponentHolder.getModule(DialogManager::class.java)
}
