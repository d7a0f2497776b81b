/*
 * Builds an EventRelayImpl whose only dependency is the SchedulerProvider resolved from the scope,
 * creating a new relay on each invocation.
 */
package app.di2

import app.context.EventRelayImpl
import app.diff2.SchedulerProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EventRelayProvider : Function2<Scope, ParametersHolder, EventRelayImpl> {
  override fun invoke(scope: Scope, parameters: ParametersHolder): EventRelayImpl = EventRelayImpl(
      scope.get<SchedulerProvider>(),
  )
}
