/*
 * Koin definition that constructs a new UserStateStream with no arguments on each call, ignoring
 * both the scope and the parameters.
 */
package app.di2

import app.lwp.UserStateStream
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object SipFactoryDefinition : Function2<Scope, ParametersHolder, UserStateStream> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): UserStateStream = UserStateStream()
}
