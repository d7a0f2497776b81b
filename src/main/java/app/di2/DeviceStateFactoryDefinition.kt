/*
 * Koin definition that constructs a new CallStateMachine with no arguments on each call, using
 * neither the scope nor the parameters.
 */
package app.di2

import app.call2.CallStateMachine
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DeviceStateFactoryDefinition : Function2<Scope, ParametersHolder, CallStateMachine> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): CallStateMachine = CallStateMachine()
}
