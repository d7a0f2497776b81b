/*
 * Koin definition that builds a ChannelStateHolder, resolving all four constructor arguments by
 * type from the calling scope.
 */
package app.di2

import app.chat4.ChannelStateHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AccountServiceDefinition :
    Function2<Scope, ParametersHolder, ChannelStateHolder> {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ChannelStateHolder {
        return ChannelStateHolder(scope.get(), scope.get(), scope.get(), scope.get())
    }
}
