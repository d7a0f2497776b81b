package app.di2

import app.dialog.DialogManager
import app.di.AppComponentHolder
import app.koin.ParametersHolder
import app.koin.Scope

/**
 * Returns the DialogManager from AppComponentHolder, so Koin hands out that shared instance.
 */
object DialogManagerFactory : Function2<Scope, ParametersHolder, DialogManager> {
  override fun invoke(p1: Scope, p2: ParametersHolder): DialogManager = AppComponentHolder.getModule(DialogManager::class.java)
}
