/*
 * Koin definition function that returns a new ChannelEntityMapper on each call, using neither the
 * scope nor the parameters.
 */
package app.di2

import app.model2.ChannelEntityMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object EmptyFactory : (Scope, ParametersHolder) -> ChannelEntityMapper
{
    override operator fun invoke(scope:Scope, parameters:ParametersHolder) : ChannelEntityMapper
    {
        return ChannelEntityMapper()
    }
}
