/*
 * Supplies a new DefaultSchedulers, which needs neither scope lookups nor caller parameters.
 */
package app.di2

import app.diff2.DefaultSchedulers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class EmptyServiceDefinition2 : (Scope, ParametersHolder) -> DefaultSchedulers {
    override fun invoke(scope: Scope, params: ParametersHolder): DefaultSchedulers {
        return DefaultSchedulers()
    }

    companion object {
        /**
         * Holds no state, so one shared instance serves the module.
         */
        internal val instance = EmptyServiceDefinition2()
    }
}
