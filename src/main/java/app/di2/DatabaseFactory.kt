/*
 * Koin definition function that returns a new NullErrorLookup on each call, ignoring the scope and
 * parameters.
 */
package app.di2

import app.errors.NullErrorLookup
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DatabaseFactory : (Scope, ParametersHolder) -> NullErrorLookup
{
    override operator fun invoke(scope:Scope, parameters:ParametersHolder) : NullErrorLookup
    {
        return NullErrorLookup()
    }
}
