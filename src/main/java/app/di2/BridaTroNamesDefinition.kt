package app.di2

import ps.ParametersHolder
import bridatro.BridaTroNames
import ss.Scope

internal object BridaTroNamesDefinition : Function2<Scope, ParametersHolder, BridaTroNames> {
    /**
     * No dependencies; a new instance is returned on each call.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): BridaTroNames =
        BridaTroNames()
}
