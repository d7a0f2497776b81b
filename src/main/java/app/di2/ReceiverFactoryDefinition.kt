/*
 * Koin definition that constructs a new StatusMessageMapper with no arguments on each call,
 * ignoring both the scope and the parameters.
 */
package app.di2

import app.status.StatusMessageMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ReceiverFactoryDefinition : Function2<Scope, ParametersHolder, StatusMessageMapper> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): StatusMessageMapper = StatusMessageMapper()
}
