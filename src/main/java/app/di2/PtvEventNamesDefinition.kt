/*
 * Koin definition that ignores scope and parameters and returns a new PtvEventNames on every
 * invocation.
 */
package app.di2

import app.ptv.PtvEventNames
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object PtvEventNamesDefinition : Function2<Scope, ParametersHolder, PtvEventNames> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): PtvEventNames =
        PtvEventNames()
}
