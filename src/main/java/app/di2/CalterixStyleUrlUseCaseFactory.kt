/*
 * Builds a CalterixStyleUrlUseCaseImpl from the ConnectionApi and SchedulerProvider bound in the
 * scope, and ignores the parameters holder.
 */
package app.di2

import app.diff2.SchedulerProvider
import connection.ConnectionApi
import calterix.positioning.CalterixStyleUrlUseCaseImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Factory for CalterixStyleUrlUseCaseImpl
 *
 * Gets ConnectionApi + SchedulerProvider.
 */
object CalterixStyleUrlUseCaseFactory : Function2<Scope, ParametersHolder, CalterixStyleUrlUseCaseImpl> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): CalterixStyleUrlUseCaseImpl {
        val connectionApi = scope.get<ConnectionApi>(ConnectionApi::class, null, null)
        val schedulerProvider = scope.get<SchedulerProvider>(SchedulerProvider::class, null, null)
        // The constructor takes the connection first and the scheduler provider second, the same
        // order that CalterixApiKeyUseCaseFactory uses.
        return CalterixStyleUrlUseCaseImpl(connectionApi, schedulerProvider)
    }
}
