/*
 * Koin definition function that builds a fresh UserMapper on each call, with no dependencies.
 */
package app.di2

import app.user.mapping.UserMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AdapterFactory : (Scope, ParametersHolder) -> UserMapper
{
    override operator fun invoke(scope:Scope, parameters:ParametersHolder) : UserMapper { return UserMapper() }
}
