/*
 * Koin definition that ignores scope and parameters and returns a new FdxEventNames on every
 * invocation.
 */
package app.di2

import ixsafen.FdxEventNames
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object FdxEventNamesDefinition : Function2<Scope, ParametersHolder, FdxEventNames> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): FdxEventNames =
        FdxEventNames()
}
