/*
 * Builds a CalterixApiKeyUseCaseImpl from the scope's ConnectionApi and SchedulerProvider, and
 * does not read the parameters holder.
 */
package app.di2

import app.diff2.SchedulerProvider
import connection.ConnectionApi
import calterix.positioning.CalterixApiKeyUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for CalterixApiKeyUseCaseImpl
 *
 * Gets ConnectionApi + SchedulerProvider.
 */
object CalterixApiKeyUseCaseFactory : Function2<Scope, ParametersHolder, CalterixApiKeyUseCaseImpl> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): CalterixApiKeyUseCaseImpl {
        val connectionApi = scope.get<ConnectionApi>(ConnectionApi::class, null, null)
        val schedulerProvider = scope.get<SchedulerProvider>(SchedulerProvider::class, null, null)
        // Either lookup throws when the scope has no unqualified binding for its type, so in that
        // case nothing is constructed.
        return CalterixApiKeyUseCaseImpl(connectionApi, schedulerProvider)
    }
}
