/*
 * Koin definition that builds a new alerts.VersionFormatter on every call and ignores both the
 * scope and the parameters.
 */
package app.di2

import alerts.VersionFormatter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AlertVersionFormatterFactory : Function2<Scope, ParametersHolder, VersionFormatter> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): VersionFormatter {
        return VersionFormatter()
    }
}
