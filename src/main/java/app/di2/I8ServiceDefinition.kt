/*
 * Koin definition that builds a ListeningUpdater from three dependencies resolved from the scope.
 */
package app.di2

import app.voice.listening.ListeningUpdater
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The constructor's parameter types decide what each scope.get() resolves, and parameters are
 * ignored.
 */
val I8ServiceDefinition: Function2<Scope, ParametersHolder, ListeningUpdater>
        = {
        scope: Scope, params: ParametersHolder ->
        ListeningUpdater(
               scope.get(),
               scope.get(),
               scope.get(),
        )
}
