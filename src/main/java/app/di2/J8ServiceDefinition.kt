/*
 * Koin definition that builds a ListeningStateStore from five scope-resolved dependencies and
 * ignores parameters.
 */
package app.di2

import listening.ListeningStateStore
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Each get() is typed by its constructor slot, so reordering constructor parameters changes what
 * is injected.
 */
val J8ServiceDefinition: Function2<Scope, ParametersHolder, ListeningStateStore>
        = {
        scope: Scope, params: ParametersHolder ->
        ListeningStateStore(
               scope.get(),
               scope.get(),
               scope.get(),
               scope.get(),
               scope.get(),
        )
}
