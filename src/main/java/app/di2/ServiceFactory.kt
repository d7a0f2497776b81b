/*
 * Koin definition function that returns a new NameFormatter on each call, without dependencies.
 */
package app.di2

import app.format.NameFormatter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ServiceFactory : (Scope, ParametersHolder) -> NameFormatter
{
    override operator fun invoke(scope:Scope, parameters:ParametersHolder) : NameFormatter { return NameFormatter() }
}
