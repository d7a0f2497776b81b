/*
 * Koin definition that ignores its scope and parameters and constructs a new BridaTroNames with no
 * arguments on every invocation.
 */
package app.di2

import bridatro.BridaTroNames
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object BridaTroNamesDefinition : Function2<Scope, ParametersHolder, BridaTroNames> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): BridaTroNames =
        BridaTroNames()
}
