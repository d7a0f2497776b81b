/*
 * Creates an EmergencyControllerImpl from the DialogManager and UserSource found in the p1 scope;
 * it needs no call-time parameters.
 */
package app.di2

import app.dialog.DialogManager
import app.emergency.control.EmergencyControllerImpl
import app.user.UserSource
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EmergencyControllerFactory : Function2<Scope, ParametersHolder, EmergencyControllerImpl> {
  override fun invoke(p1: Scope, p2: ParametersHolder): EmergencyControllerImpl =
      EmergencyControllerImpl(p1.get<DialogManager>(), p1.get<UserSource>())
}
