/*
 * Creates a new app.update.VersionFormatter on each call; it is a different type from
 * alerts.VersionFormatter despite the shared simple name.
 */
package app.di2

import app.update.VersionFormatter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object UpdateVersionFormatterFactory : Function2<Scope, ParametersHolder, VersionFormatter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): VersionFormatter {
        return VersionFormatter()
    }
}
