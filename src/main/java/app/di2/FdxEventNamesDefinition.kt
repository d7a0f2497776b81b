package app.di2

import ixsafen.FdxEventNames
import ps.ParametersHolder
import ss.Scope

internal object FdxEventNamesDefinition : Function2<Scope, ParametersHolder, FdxEventNames> {
    /**
     * No dependencies; each invocation creates a new instance.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): FdxEventNames =
        FdxEventNames()
}
