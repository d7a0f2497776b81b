/*
 * Koin definition that builds a ListRefresher whose only constructor argument is the scope's
 * unqualified SchedulerProvider, passed positionally.
 */
package app.di2

import app.diff2.SchedulerProvider
import overlay.download.ListRefresher
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ListRefresherDefinition : Function2<Scope, ParametersHolder, ListRefresher> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ListRefresher =
        ListRefresher(scope.get(SchedulerProvider::class, null, null))
}
